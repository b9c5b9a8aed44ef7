/*
 * Supplies a LoginRepository for Dagger: each get() resolves a LoginService through the held
 * provider and hands it to the RepositoryModule singleton to build the repository.
 */
package com.qh.study.di;

import com.qh.study.network.LoginService;
import com.qh.study.repository.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  /**
   * This provider is asked for a service on every get(), because this class stores no repository
   * of its own.
   */
  private final Provider<LoginService> loginServiceProvider;

  public RepositoryModule_ProvideLoginRepositoryFactory(
      Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginRepository get() {
    return provideLoginRepository(loginServiceProvider.get());
  }

  public static RepositoryModule_ProvideLoginRepositoryFactory create(
      Provider<LoginService> loginServiceProvider) {
    return new RepositoryModule_ProvideLoginRepositoryFactory(loginServiceProvider);
  }

  public static LoginRepository provideLoginRepository(LoginService loginService) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException, so callers
    // always get a non-null repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLoginRepository(loginService));
  }
}
