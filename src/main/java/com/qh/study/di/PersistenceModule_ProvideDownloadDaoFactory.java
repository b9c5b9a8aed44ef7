/*
 * Yields a DownloadDao for Dagger: each get() takes an AppDatabase from the held provider and asks
 * the PersistenceModule singleton to derive the DAO from it.
 */
package com.qh.study.di;

import com.qh.study.persistence.AppDatabase;
import com.qh.study.persistence.DownloadDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideDownloadDaoFactory implements Factory<DownloadDao> {
  /**
   * Each get() call reads this provider anew, so whether the database instance is shared depends
   * on that provider.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public PersistenceModule_ProvideDownloadDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DownloadDao get() {
    return provideDownloadDao(appDatabaseProvider.get());
  }

  public static PersistenceModule_ProvideDownloadDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new PersistenceModule_ProvideDownloadDaoFactory(appDatabaseProvider);
  }

  public static DownloadDao provideDownloadDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws NullPointerException when the module hands back null, so a
    // null DAO never reaches the caller.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDownloadDao(appDatabase));
  }
}
