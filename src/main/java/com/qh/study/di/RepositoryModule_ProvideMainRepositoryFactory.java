/*
 * Creates a MainRepository for Dagger: get() takes a MainService from the held provider and lets
 * the RepositoryModule singleton assemble the repository.
 */
package com.qh.study.di;

import com.qh.study.network.MainService;
import com.qh.study.repository.MainRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMainRepositoryFactory implements Factory<MainRepository> {
  /**
   * This provider is read once per get(), because the factory keeps no built repository.
   */
  private final Provider<MainService> mainServiceProvider;

  public RepositoryModule_ProvideMainRepositoryFactory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public MainRepository get() {
    return provideMainRepository(mainServiceProvider.get());
  }

  public static RepositoryModule_ProvideMainRepositoryFactory create(
      Provider<MainService> mainServiceProvider) {
    return new RepositoryModule_ProvideMainRepositoryFactory(mainServiceProvider);
  }

  public static MainRepository provideMainRepository(MainService mainService) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null rather than
    // passing it on.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideMainRepository(mainService));
  }
}
