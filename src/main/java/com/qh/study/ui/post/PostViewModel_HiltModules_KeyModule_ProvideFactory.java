/*
 * Exposes PostViewModel_HiltModules.KeyModule.provide() as a Dagger Factory for a String, checked
 * for null again on every get() call.
 */
package com.qh.study.ui.post;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always the same instance: the class has no fields, so sharing it across requests changes
   * nothing.
   */
  public static PostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PostViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
