/*
 * Gives Dagger MainRepository objects built around a MainService. The service comes from the
 * provider at get() time and flows through newInstance into the constructor.
 */
package com.qh.study.repository;

import com.qh.study.network.MainService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<MainService> mainServiceProvider;

  public MainRepository_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public MainRepository get() {
    return newInstance(mainServiceProvider.get());
  }

  public static MainRepository_Factory create(Provider<MainService> mainServiceProvider) {
    return new MainRepository_Factory(mainServiceProvider);
  }

  /**
   * Bypasses the provider so a MainRepository can be built from a service the caller already
   * holds.
   */
  public static MainRepository newInstance(MainService mainService) {
    return new MainRepository(mainService);
  }
}
