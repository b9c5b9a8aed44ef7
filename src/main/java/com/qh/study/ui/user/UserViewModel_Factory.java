/*
 * Builds UserViewModel instances for Dagger from four repository providers held in final fields.
 * The constructor and create only store the providers, so nothing is resolved until get runs. On
 * each call, get asks every provider for a value in the fixed order grow, user, file, database. It
 * passes those values to newInstance, so each call yields a new view model.
 */
package com.qh.study.ui.user;

import com.qh.study.repository.DatabaseRepository;
import com.qh.study.repository.FileRepository;
import com.qh.study.repository.GrowRepository;
import com.qh.study.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  // Providers are stored rather than repository values, so each dependency is fetched only when
  // get is called.
  private final Provider<GrowRepository> growRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public UserViewModel_Factory(Provider<GrowRepository> growRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.growRepositoryProvider = growRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  @Override
  public UserViewModel get() {
    return newInstance(growRepositoryProvider.get(), userRepositoryProvider.get(), fileRepositoryProvider.get(), databaseRepositoryProvider.get());
  }

  public static UserViewModel_Factory create(Provider<GrowRepository> growRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new UserViewModel_Factory(growRepositoryProvider, userRepositoryProvider, fileRepositoryProvider, databaseRepositoryProvider);
  }

  // Builds the view model straight from ready repositories without providers; the argument order
  // must match the UserViewModel constructor.
  public static UserViewModel newInstance(GrowRepository growRepository,
      UserRepository userRepository, FileRepository fileRepository,
      DatabaseRepository databaseRepository) {
    return new UserViewModel(growRepository, userRepository, fileRepository, databaseRepository);
  }
}
