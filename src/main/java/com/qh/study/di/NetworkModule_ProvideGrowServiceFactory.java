/*
 * Supplies the GrowService for Dagger by taking a Retrofit from the held provider on each get()
 * and passing it to the NetworkModule singleton.
 */
package com.qh.study.di;

import com.qh.study.network.GrowService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGrowServiceFactory implements Factory<GrowService> {
  /**
   * This provider is read once per get() call, because no instance is kept between calls.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGrowServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GrowService get() {
    return provideGrowService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGrowServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGrowServiceFactory(retrofitProvider);
  }

  public static GrowService provideGrowService(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException instead of
    // returning it to the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGrowService(retrofit));
  }
}
