/*
 * Turns a GrowService provider into GrowRepository objects for Dagger. The service is fetched only
 * when get() runs, then passed through newInstance to the constructor.
 */
package com.qh.study.repository;

import com.qh.study.network.GrowService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrowRepository_Factory implements Factory<GrowRepository> {
  private final Provider<GrowService> growServiceProvider;

  public GrowRepository_Factory(Provider<GrowService> growServiceProvider) {
    this.growServiceProvider = growServiceProvider;
  }

  @Override
  public GrowRepository get() {
    return newInstance(growServiceProvider.get());
  }

  public static GrowRepository_Factory create(Provider<GrowService> growServiceProvider) {
    return new GrowRepository_Factory(growServiceProvider);
  }

  /**
   * Direct construction path for callers that already have a GrowService and need no provider
   * lookup.
   */
  public static GrowRepository newInstance(GrowService growService) {
    return new GrowRepository(growService);
  }
}
