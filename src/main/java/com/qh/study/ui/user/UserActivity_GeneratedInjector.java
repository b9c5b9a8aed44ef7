/*
 * Declares the hook through which Dagger injects a UserActivity's members.
 */
package com.qh.study.ui.user;

public interface UserActivity_GeneratedInjector {
  void injectUserActivity(UserActivity userActivity);
}
