/*
 * Builds PageViewModel instances for Dagger from three stored repository providers. Each get()
 * call pulls one value from each provider and passes them to the constructor in the order main,
 * user, database.
 */
package com.qh.study.ui.page;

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
    // The providers are queried here rather than in the constructor, so each call uses whatever
    // the bindings supply at that moment instead of values captured earlier.
    return newInstance(mainRepositoryProvider.get(), userRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static PageViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new PageViewModel_Factory(mainRepositoryProvider, userRepositoryProvider, databaseRepositoryProvider);
  }

  /**
   * Lets callers that already hold all three repositories build a PageViewModel directly, with no
   * providers involved.
   */
  public static PageViewModel newInstance(MainRepository mainRepository,
      UserRepository userRepository, DatabaseRepository databaseRepository) {
    return new PageViewModel(mainRepository, userRepository, databaseRepository);
  }
}
