/*
 * Supplies LoginViewModel objects to Dagger using a LoginRepository provider and a
 * DatabaseRepository provider. Each get() resolves both and constructs a view model through
 * newInstance. create() wraps the providers without building anything.
 */
package com.qh.study.ui.login;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are read per call, login repository first, matching the constructor's
    // parameter order.
    return newInstance(loginRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> loginRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new LoginViewModel_Factory(loginRepositoryProvider, databaseRepositoryProvider);
  }

  /**
   * Direct construction from resolved repositories, skipping provider lookup. The parameter order
   * must stay aligned with the LoginViewModel constructor.
   */
  public static LoginViewModel newInstance(LoginRepository loginRepository,
      DatabaseRepository databaseRepository) {
    return new LoginViewModel(loginRepository, databaseRepository);
  }
}
