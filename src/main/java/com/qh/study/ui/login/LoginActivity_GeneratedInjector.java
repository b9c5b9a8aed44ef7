/*
 * Declares the single method through which Hilt injects dependencies into a LoginActivity.
 */
package com.qh.study.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
