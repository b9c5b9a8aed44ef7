/*
 * Declares the one method Hilt calls to inject a StartActivity's members.
 */
package com.qh.study.ui.start;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
