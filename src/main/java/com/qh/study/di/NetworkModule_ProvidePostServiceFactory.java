package com.qh.study.di;

import com.qh.study.network.PostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a PostService built from the Retrofit that the provider hands back on each get().
 */
public final class NetworkModule_ProvidePostServiceFactory implements Factory<PostService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePostServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostService get() {
    return providePostService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePostServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePostServiceFactory(retrofitProvider);
  }

  public static PostService providePostService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields a null
    // service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePostService(retrofit));
  }
}
