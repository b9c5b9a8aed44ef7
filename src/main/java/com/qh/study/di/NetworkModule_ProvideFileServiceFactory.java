/*
 * Supplies the FileService for Dagger: each get() pulls a Retrofit from the held provider and
 * hands it to the NetworkModule singleton, which builds the service.
 */
package com.qh.study.di;

import com.qh.study.network.FileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFileServiceFactory implements Factory<FileService> {
  /**
   * This provider is queried again on every get(), because the factory itself caches nothing.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFileServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileService get() {
    return provideFileService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFileServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFileServiceFactory(retrofitProvider);
  }

  public static FileService provideFileService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFileService(retrofit));
  }
}
