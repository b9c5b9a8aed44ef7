/*
 * Creates LoginRepository objects for Dagger. get() asks the stored provider for a LoginService
 * and passes it to newInstance, which calls the repository constructor.
 */
package com.qh.study.repository;

import com.qh.study.network.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginService> loginServiceProvider;

  public LoginRepository_Factory(Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginRepository get() {
    // A new LoginRepository is built on every call. Any sharing of instances depends on how the
    // provider itself is scoped.
    return newInstance(loginServiceProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginService> loginServiceProvider) {
    return new LoginRepository_Factory(loginServiceProvider);
  }

  public static LoginRepository newInstance(LoginService loginService) {
    return new LoginRepository(loginService);
  }
}
