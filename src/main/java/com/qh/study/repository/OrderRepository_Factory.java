/*
 * Builds OrderRepository objects for Dagger from an OrderService provider. Each get() resolves the
 * service afresh and calls the constructor through newInstance.
 */
package com.qh.study.repository;

import com.qh.study.network.OrderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderRepository_Factory(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public OrderRepository get() {
    return newInstance(orderServiceProvider.get());
  }

  public static OrderRepository_Factory create(Provider<OrderService> orderServiceProvider) {
    return new OrderRepository_Factory(orderServiceProvider);
  }

  /**
   * Static form taking a resolved OrderService, so callers without a provider can still build the
   * repository.
   */
  public static OrderRepository newInstance(OrderService orderService) {
    return new OrderRepository(orderService);
  }
}
