/*
 * Registers UserViewModel with Hilt's view-model lookup through two Dagger modules, keyed by the
 * class's full name.
 */
package com.qh.study.ui.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected UserViewModel into Hilt's ViewModel map under its name string, so it can
     * be found as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.qh.study.ui.user.UserViewModel")
    public abstract ViewModel binds(UserViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same name string to the key set that lists which view models Hilt may create.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.qh.study.ui.user.UserViewModel";
    }
  }
}
