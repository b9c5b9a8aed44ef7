/*
 * Builds DownloadViewModel objects for Dagger from a MainRepository provider and a
 * DatabaseRepository provider. get() resolves both and passes them to newInstance, which calls the
 * constructor in that order. create() only stores the providers.
 */
package com.qh.study.ui.download;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public DownloadViewModel_Factory(Provider<MainRepository> mainRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public DownloadViewModel get() {
    // Resolution happens here rather than in the constructor, so each view model gets the
    // repositories the providers return at call time.
    return newInstance(mainRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static DownloadViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new DownloadViewModel_Factory(mainRepositoryProvider, databaseRepositoryProvider);
  }

  /**
   * Argument order mirrors the DownloadViewModel constructor. This path is for callers that
   * already hold both repositories.
   */
  public static DownloadViewModel newInstance(MainRepository mainRepository,
      DatabaseRepository databaseRepository) {
    return new DownloadViewModel(mainRepository, databaseRepository);
  }
}
