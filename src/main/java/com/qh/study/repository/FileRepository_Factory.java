/*
 * Produces FileRepository objects for Dagger by resolving a FileService from its provider on each
 * get() call and forwarding it to the constructor through newInstance.
 */
package com.qh.study.repository;

import com.qh.study.network.FileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileRepository_Factory implements Factory<FileRepository> {
  private final Provider<FileService> fileServiceProvider;

  public FileRepository_Factory(Provider<FileService> fileServiceProvider) {
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public FileRepository get() {
    // Resolution is deferred until this call, not done in the constructor, so each repository gets
    // whatever the provider returns at that moment.
    return newInstance(fileServiceProvider.get());
  }

  public static FileRepository_Factory create(Provider<FileService> fileServiceProvider) {
    return new FileRepository_Factory(fileServiceProvider);
  }

  public static FileRepository newInstance(FileService fileService) {
    return new FileRepository(fileService);
  }
}
