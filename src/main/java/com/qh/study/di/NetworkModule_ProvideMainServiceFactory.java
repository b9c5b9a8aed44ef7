package com.qh.study.di;

import com.qh.study.network.MainService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a MainService built from the Retrofit that the provider hands back on each get().
 */
public final class NetworkModule_ProvideMainServiceFactory implements Factory<MainService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMainServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainService get() {
    return provideMainService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMainServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMainServiceFactory(retrofitProvider);
  }

  public static MainService provideMainService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields a null
    // service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMainService(retrofit));
  }
}
