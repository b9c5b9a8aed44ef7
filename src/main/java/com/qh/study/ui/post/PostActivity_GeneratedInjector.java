/*
 * Declares the one method Hilt calls to inject a PostActivity's members.
 */
package com.qh.study.ui.post;

public interface PostActivity_GeneratedInjector {
  void injectPostActivity(PostActivity postActivity);
}
