/*
 * Builds a FileRepository for Dagger from a FileService: get() resolves the service through the
 * held provider, then the RepositoryModule singleton wraps it.
 */
package com.qh.study.di;

import com.qh.study.network.FileService;
import com.qh.study.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFileRepositoryFactory implements Factory<FileRepository> {
  /**
   * This provider is queried on every get(), and the factory keeps no repository between calls.
   */
  private final Provider<FileService> fileServiceProvider;

  public RepositoryModule_ProvideFileRepositoryFactory(Provider<FileService> fileServiceProvider) {
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public FileRepository get() {
    return provideFileRepository(fileServiceProvider.get());
  }

  public static RepositoryModule_ProvideFileRepositoryFactory create(
      Provider<FileService> fileServiceProvider) {
    return new RepositoryModule_ProvideFileRepositoryFactory(fileServiceProvider);
  }

  public static FileRepository provideFileRepository(FileService fileService) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // letting the null through.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideFileRepository(fileService));
  }
}
