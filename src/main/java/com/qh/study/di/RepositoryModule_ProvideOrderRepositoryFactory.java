/*
 * Provides an OrderRepository for Dagger: each get() fetches an OrderService through the held
 * provider and passes it to the RepositoryModule singleton, which builds the repository.
 */
package com.qh.study.di;

import com.qh.study.network.OrderService;
import com.qh.study.repository.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOrderRepositoryFactory implements Factory<OrderRepository> {
  /**
   * This provider is consulted on every get(), because nothing is cached between calls in this
   * factory.
   */
  private final Provider<OrderService> orderServiceProvider;

  public RepositoryModule_ProvideOrderRepositoryFactory(
      Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public OrderRepository get() {
    return provideOrderRepository(orderServiceProvider.get());
  }

  public static RepositoryModule_ProvideOrderRepositoryFactory create(
      Provider<OrderService> orderServiceProvider) {
    return new RepositoryModule_ProvideOrderRepositoryFactory(orderServiceProvider);
  }

  public static OrderRepository provideOrderRepository(OrderService orderService) {
    // Should the module return null, checkNotNullFromProvides throws NullPointerException instead
    // of returning it.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideOrderRepository(orderService));
  }
}
