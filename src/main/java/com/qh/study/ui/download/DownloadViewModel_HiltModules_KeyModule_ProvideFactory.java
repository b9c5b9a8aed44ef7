/*
 * Serves the String that DownloadViewModel_HiltModules.KeyModule.provide() returns as a Dagger
 * Factory; get() just delegates to the static provide(), so both give the same value.
 */
package com.qh.study.ui.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so no caller ever gets null here.
    return Preconditions.checkNotNullFromProvides(DownloadViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
