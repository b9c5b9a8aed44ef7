/*
 * Builds PostViewModel objects for Dagger from providers of the post, file and database
 * repositories. The providers are captured once. Each get call reads all three, in the
 * constructor's parameter order, and passes the values to newInstance, which runs the
 * PostViewModel constructor.
 */
package com.qh.study.ui.post;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.FileRepository;
import com.qh.study.repository.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostViewModel_Factory implements Factory<PostViewModel> {
  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public PostViewModel_Factory(Provider<PostRepository> postRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.postRepositoryProvider = postRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public PostViewModel get() {
    // The providers are asked again on every call, so each get returns a new PostViewModel.
    return newInstance(postRepositoryProvider.get(), fileRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static PostViewModel_Factory create(Provider<PostRepository> postRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    // Static equivalent of the constructor. A new factory is created per call.
    return new PostViewModel_Factory(postRepositoryProvider, fileRepositoryProvider, databaseRepositoryProvider);
  }

  public static PostViewModel newInstance(PostRepository postRepository,
      FileRepository fileRepository, DatabaseRepository databaseRepository) {
    return new PostViewModel(postRepository, fileRepository, databaseRepository);
  }
}
