/*
 * Builds MainViewModel objects for Dagger from four repository providers. The constructor or
 * create stores the providers. Each get call asks every provider for a value in a fixed order
 * (main, user, post, database) and hands the results to newInstance, which runs the MainViewModel
 * constructor. newInstance can also be called directly with repositories already in hand, so no
 * providers are needed.
 */
package com.qh.study.ui.main;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.MainRepository;
import com.qh.study.repository.PostRepository;
import com.qh.study.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public MainViewModel_Factory(Provider<MainRepository> mainRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Every provider is queried on each call. Whether the repositories are shared or new therefore
    // depends on how they are bound, not on this factory.
    return newInstance(mainRepositoryProvider.get(), userRepositoryProvider.get(), postRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  /**
   * Works the same as the constructor and allocates a new factory on every call. Nothing is
   * cached.
   */
  public static MainViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new MainViewModel_Factory(mainRepositoryProvider, userRepositoryProvider, postRepositoryProvider, databaseRepositoryProvider);
  }

  public static MainViewModel newInstance(MainRepository mainRepository,
      UserRepository userRepository, PostRepository postRepository,
      DatabaseRepository databaseRepository) {
    // The argument order must match the MainViewModel constructor's parameter order. All four
    // parameters have distinct types, so a mismatch fails to compile.
    return new MainViewModel(mainRepository, userRepository, postRepository, databaseRepository);
  }
}
