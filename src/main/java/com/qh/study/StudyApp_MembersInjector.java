/*
 * Fills StudyApp's appRepository and databaseRepository fields from two providers. injectMembers
 * calls the static per-field setters, which can also be called on their own with ready values.
 */
package com.qh.study;

import com.qh.study.repository.AppRepository;
import com.qh.study.repository.DatabaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StudyApp_MembersInjector implements MembersInjector<StudyApp> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public StudyApp_MembersInjector(Provider<AppRepository> appRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  public static MembersInjector<StudyApp> create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new StudyApp_MembersInjector(appRepositoryProvider, databaseRepositoryProvider);
  }

  @Override
  public void injectMembers(StudyApp instance) {
    // Calls get() once per field on each injection, so whether repeated injections share instances
    // depends on each provider's binding. The repository is set before the database repository.
    injectAppRepository(instance, appRepositoryProvider.get());
    injectDatabaseRepository(instance, databaseRepositoryProvider.get());
  }

  public static void injectAppRepository(StudyApp instance, AppRepository appRepository) {
    // Writes the field directly, so StudyApp must keep it non-private and visible within this
    // package.
    instance.appRepository = appRepository;
  }

  public static void injectDatabaseRepository(StudyApp instance,
      DatabaseRepository databaseRepository) {
    instance.databaseRepository = databaseRepository;
  }
}
