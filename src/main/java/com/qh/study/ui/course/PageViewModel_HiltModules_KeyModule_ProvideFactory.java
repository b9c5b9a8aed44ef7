/*
 * Wraps KeyModule.provide() as a Dagger Factory of String and rejects a null result. The factory
 * holds no state, so create() returns one shared instance to every caller.
 */
package com.qh.study.ui.course;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised only on first access, so the singleton is created lazily the
   * first time create() runs.
   */
  private static final class InstanceHolder {
    private static final PageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
