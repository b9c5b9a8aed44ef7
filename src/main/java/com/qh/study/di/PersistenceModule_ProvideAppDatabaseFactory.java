package com.qh.study.di;

import android.content.Context;

import com.qh.study.persistence.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AppDatabase built on the application context; the component scopes it, so one is
 * shared.
 */
public final class PersistenceModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static PersistenceModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideAppDatabase(context));
  }
}
