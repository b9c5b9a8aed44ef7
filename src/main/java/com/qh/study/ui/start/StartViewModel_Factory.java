/*
 * Supplies StartViewModel objects, which need no dependencies. One shared factory, created lazily
 * by the holder class, builds a new ViewModel on every get.
 */
package com.qh.study.ui.start;

import dagger.internal.Factory;

public final class StartViewModel_Factory implements Factory<StartViewModel> {
  @Override
  public StartViewModel get() {
    return newInstance();
  }

  public static StartViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StartViewModel newInstance() {
    return new StartViewModel();
  }

  private static final class InstanceHolder {
    private static final StartViewModel_Factory INSTANCE = new StartViewModel_Factory();
  }
}
