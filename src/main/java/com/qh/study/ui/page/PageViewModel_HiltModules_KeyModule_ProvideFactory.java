/*
 * Exposes KeyModule's key string as a Factory, with one shared stateless instance returned by
 * create().
 */
package com.qh.study.ui.page;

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
    // checkNotNullFromProvides throws if the provides method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(PageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
