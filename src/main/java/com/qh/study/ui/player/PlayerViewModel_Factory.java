/*
 * Builds PlayerViewModel objects for Dagger from main and database repository providers. The
 * providers are kept in final fields. get reads both providers and passes the values to
 * newInstance, which calls the PlayerViewModel constructor, so each get yields a new ViewModel.
 */
package com.qh.study.ui.player;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public PlayerViewModel_Factory(Provider<MainRepository> mainRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The main repository is fetched first, then the database repository, matching the
    // constructor's parameter order.
    return newInstance(mainRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    // Each call builds a new factory around the given providers. Nothing is reused between calls.
    return new PlayerViewModel_Factory(mainRepositoryProvider, databaseRepositoryProvider);
  }

  public static PlayerViewModel newInstance(MainRepository mainRepository,
      DatabaseRepository databaseRepository) {
    return new PlayerViewModel(mainRepository, databaseRepository);
  }
}
