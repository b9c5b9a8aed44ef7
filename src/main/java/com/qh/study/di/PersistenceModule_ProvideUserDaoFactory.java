package com.qh.study.di;

import com.qh.study.persistence.AppDatabase;
import com.qh.study.persistence.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a UserDao taken from the AppDatabase that the provider hands back on each get().
 */
public final class PersistenceModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public PersistenceModule_ProvideUserDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(appDatabaseProvider.get());
  }

  public static PersistenceModule_ProvideUserDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new PersistenceModule_ProvideUserDaoFactory(appDatabaseProvider);
  }

  public static UserDao provideUserDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideUserDao(appDatabase));
  }
}
