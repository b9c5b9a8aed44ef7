/*
 * Builds a UserRepository for Dagger: each get() obtains a UserService from the held provider and
 * passes it to the RepositoryModule singleton, which returns the repository.
 */
package com.qh.study.di;

import com.qh.study.network.UserService;
import com.qh.study.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * This provider is read on every get() call, because the factory stores no repository between
   * calls.
   */
  private final Provider<UserService> userServiceProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(userServiceProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(
      Provider<UserService> userServiceProvider) {
    return new RepositoryModule_ProvideUserRepositoryFactory(userServiceProvider);
  }

  public static UserRepository provideUserRepository(UserService userService) {
    // A null from the module triggers NullPointerException in checkNotNullFromProvides, so a null
    // repository never escapes.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUserRepository(userService));
  }
}
