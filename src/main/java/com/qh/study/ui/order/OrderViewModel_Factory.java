/*
 * Builds OrderViewModel objects for Dagger from providers of the order, main and grow
 * repositories. The providers are stored once, at construction. Each get call reads all three
 * providers in the constructor's order and passes the values to newInstance, which runs the
 * OrderViewModel constructor.
 */
package com.qh.study.ui.order;

import com.qh.study.repository.GrowRepository;
import com.qh.study.repository.MainRepository;
import com.qh.study.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<GrowRepository> growRepositoryProvider;

  public OrderViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<MainRepository> mainRepositoryProvider,
      Provider<GrowRepository> growRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.growRepositoryProvider = growRepositoryProvider;
  }

  @Override
  public OrderViewModel get() {
    // Fresh provider lookups happen on every get, so each call returns a new OrderViewModel.
    return newInstance(orderRepositoryProvider.get(), mainRepositoryProvider.get(), growRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. Each call creates a separate factory.
   */
  public static OrderViewModel_Factory create(Provider<OrderRepository> orderRepositoryProvider,
      Provider<MainRepository> mainRepositoryProvider,
      Provider<GrowRepository> growRepositoryProvider) {
    return new OrderViewModel_Factory(orderRepositoryProvider, mainRepositoryProvider, growRepositoryProvider);
  }

  public static OrderViewModel newInstance(OrderRepository orderRepository,
      MainRepository mainRepository, GrowRepository growRepository) {
    return new OrderViewModel(orderRepository, mainRepository, growRepository);
  }
}
