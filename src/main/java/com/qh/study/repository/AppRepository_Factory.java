/*
 * Builds AppRepository objects for Dagger. get() resolves a MainService from the stored provider
 * and passes it to newInstance. Every call constructs a new repository, even if the provider hands
 * back the same service.
 */
package com.qh.study.repository;

import com.qh.study.network.MainService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<MainService> mainServiceProvider;

  public AppRepository_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public AppRepository get() {
    return newInstance(mainServiceProvider.get());
  }

  public static AppRepository_Factory create(Provider<MainService> mainServiceProvider) {
    return new AppRepository_Factory(mainServiceProvider);
  }

  /**
   * Static route that skips the provider entirely, for callers that already hold a resolved
   * MainService.
   */
  public static AppRepository newInstance(MainService mainService) {
    return new AppRepository(mainService);
  }
}
