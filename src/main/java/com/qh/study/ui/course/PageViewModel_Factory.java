/*
 * Creates PageViewModel objects for Dagger from three repository providers: MainRepository,
 * UserRepository and DatabaseRepository. Each get() resolves all three and forwards them to
 * newInstance, which passes them to the constructor in that same order. create() only captures the
 * providers, so no repository is built until get() runs.
 */
package com.qh.study.ui.course;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.MainRepository;
import com.qh.study.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageViewModel_Factory implements Factory<PageViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public PageViewModel_Factory(Provider<MainRepository> mainRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public PageViewModel get() {
    // All three providers are read at call time, left to right. Each new PageViewModel receives
    // whatever instances they return at that moment.
    return newInstance(mainRepositoryProvider.get(), userRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static PageViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new PageViewModel_Factory(mainRepositoryProvider, userRepositoryProvider, databaseRepositoryProvider);
  }

  /**
   * Parameter order must match the PageViewModel constructor. This path suits callers holding
   * concrete repositories rather than providers.
   */
  public static PageViewModel newInstance(MainRepository mainRepository,
      UserRepository userRepository, DatabaseRepository databaseRepository) {
    return new PageViewModel(mainRepository, userRepository, databaseRepository);
  }
}
