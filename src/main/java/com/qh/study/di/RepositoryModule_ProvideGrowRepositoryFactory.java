/*
 * Produces a GrowRepository for Dagger: get() obtains a GrowService from the held provider and
 * passes it to the RepositoryModule singleton, which constructs the repository.
 */
package com.qh.study.di;

import com.qh.study.network.GrowService;
import com.qh.study.repository.GrowRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGrowRepositoryFactory implements Factory<GrowRepository> {
  /**
   * This provider is read on each get() call, because nothing is cached in this factory.
   */
  private final Provider<GrowService> growServiceProvider;

  public RepositoryModule_ProvideGrowRepositoryFactory(Provider<GrowService> growServiceProvider) {
    this.growServiceProvider = growServiceProvider;
  }

  @Override
  public GrowRepository get() {
    return provideGrowRepository(growServiceProvider.get());
  }

  public static RepositoryModule_ProvideGrowRepositoryFactory create(
      Provider<GrowService> growServiceProvider) {
    return new RepositoryModule_ProvideGrowRepositoryFactory(growServiceProvider);
  }

  public static GrowRepository provideGrowRepository(GrowService growService) {
    // checkNotNullFromProvides rejects a null from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideGrowRepository(growService));
  }
}
