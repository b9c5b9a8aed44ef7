/*
 * Registers PageViewModel with Hilt's ViewModel support through two modules. BindsModule places it
 * in the ViewModel map under its fully qualified class name. KeyModule contributes that same name
 * to the key set.
 */
package com.qh.study.ui.course;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PageViewModel_HiltModules {
  private PageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.qh.study.ui.course.PageViewModel")
    public abstract ViewModel binds(PageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Kept identical to the StringKey on binds(), so the key set and the map entry name the same
      // ViewModel.
      return "com.qh.study.ui.course.PageViewModel";
    }
  }
}
