/*
 * Builds the OrderService for Dagger: get() fetches a Retrofit from the held provider and forwards
 * it to the NetworkModule singleton's provider method.
 */
package com.qh.study.di;

import com.qh.study.network.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideOrderServiceFactory implements Factory<OrderService> {
  /**
   * A fresh lookup happens on each get(), because this factory stores no built service.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideOrderServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderService get() {
    return provideOrderService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOrderServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOrderServiceFactory(retrofitProvider);
  }

  public static OrderService provideOrderService(Retrofit retrofit) {
    // A null returned by the module raises NullPointerException through checkNotNullFromProvides
    // rather than being passed on.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOrderService(retrofit));
  }
}
