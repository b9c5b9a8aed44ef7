/*
 * Registers PostViewModel with Hilt's ViewModel lookup. BindsModule maps the class-name key to the
 * PostViewModel binding. KeyModule adds the same name to the key set. The two literals are kept
 * identical so both entries describe one ViewModel.
 */
package com.qh.study.ui.post;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PostViewModel_HiltModules {
  private PostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.qh.study.ui.post.PostViewModel")
    public abstract ViewModel binds(PostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.qh.study.ui.post.PostViewModel";
    }
  }
}
