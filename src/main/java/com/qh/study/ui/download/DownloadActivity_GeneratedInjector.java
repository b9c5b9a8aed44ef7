/*
 * Declares the single method through which Hilt injects dependencies into a DownloadActivity.
 */
package com.qh.study.ui.download;

public interface DownloadActivity_GeneratedInjector {
  void injectDownloadActivity(DownloadActivity downloadActivity);
}
