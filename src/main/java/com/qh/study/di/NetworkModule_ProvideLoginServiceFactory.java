package com.qh.study.di;

import com.qh.study.network.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a LoginService built from the Retrofit that the provider hands back on each get().
 */
public final class NetworkModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLoginServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginService get() {
    return provideLoginService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLoginServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLoginServiceFactory(retrofitProvider);
  }

  public static LoginService provideLoginService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields a null
    // service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoginService(retrofit));
  }
}
