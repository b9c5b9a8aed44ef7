/*
 * Yields a PostRepository for Dagger: get() resolves a PostService via the held provider and hands
 * it to the RepositoryModule singleton to construct the repository.
 */
package com.qh.study.di;

import com.qh.study.network.PostService;
import com.qh.study.repository.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePostRepositoryFactory implements Factory<PostRepository> {
  /**
   * This provider is queried anew on each get(), because this factory keeps no instance.
   */
  private final Provider<PostService> postServiceProvider;

  public RepositoryModule_ProvidePostRepositoryFactory(Provider<PostService> postServiceProvider) {
    this.postServiceProvider = postServiceProvider;
  }

  @Override
  public PostRepository get() {
    return providePostRepository(postServiceProvider.get());
  }

  public static RepositoryModule_ProvidePostRepositoryFactory create(
      Provider<PostService> postServiceProvider) {
    return new RepositoryModule_ProvidePostRepositoryFactory(postServiceProvider);
  }

  public static PostRepository providePostRepository(PostService postService) {
    // checkNotNullFromProvides converts a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePostRepository(postService));
  }
}
