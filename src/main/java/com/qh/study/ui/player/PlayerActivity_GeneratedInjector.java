/*
 * Declares the one method Hilt calls to inject a PlayerActivity's members.
 */
package com.qh.study.ui.player;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
