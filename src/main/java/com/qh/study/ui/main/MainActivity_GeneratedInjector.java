/*
 * Declares the one method Hilt calls to inject a MainActivity's members.
 */
package com.qh.study.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
