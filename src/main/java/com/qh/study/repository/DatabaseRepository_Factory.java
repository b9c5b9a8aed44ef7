/*
 * Supplies DatabaseRepository objects to Dagger from two providers, one for UserDao and one for
 * DownloadDao. Each get() resolves both providers and hands the DAOs to newInstance, which calls
 * the constructor. create() only wraps the providers and constructs nothing yet.
 */
package com.qh.study.repository;

import com.qh.study.persistence.DownloadDao;
import com.qh.study.persistence.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseRepository_Factory implements Factory<DatabaseRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<DownloadDao> downloadDaoProvider;

  public DatabaseRepository_Factory(Provider<UserDao> userDaoProvider,
      Provider<DownloadDao> downloadDaoProvider) {
    this.userDaoProvider = userDaoProvider;
    this.downloadDaoProvider = downloadDaoProvider;
  }

  @Override
  public DatabaseRepository get() {
    // Both DAOs are resolved in constructor-argument order, user DAO first. Each call builds a
    // fresh DatabaseRepository around them.
    return newInstance(userDaoProvider.get(), downloadDaoProvider.get());
  }

  public static DatabaseRepository_Factory create(Provider<UserDao> userDaoProvider,
      Provider<DownloadDao> downloadDaoProvider) {
    return new DatabaseRepository_Factory(userDaoProvider, downloadDaoProvider);
  }

  /**
   * Accepts already-resolved DAOs, so tests or other factories can build the repository without
   * going through providers.
   */
  public static DatabaseRepository newInstance(UserDao userDao, DownloadDao downloadDao) {
    return new DatabaseRepository(userDao, downloadDao);
  }
}
