/*
 * Registers DownloadViewModel with Hilt's ViewModel support. BindsModule adds it to the ViewModel
 * map keyed by its fully qualified class name, and KeyModule puts the same name into the key set.
 */
package com.qh.study.ui.download;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DownloadViewModel_HiltModules {
  private DownloadViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.qh.study.ui.download.DownloadViewModel")
    public abstract ViewModel binds(DownloadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on binds() exactly, otherwise the key set and the map would name
      // different entries.
      return "com.qh.study.ui.download.DownloadViewModel";
    }
  }
}
