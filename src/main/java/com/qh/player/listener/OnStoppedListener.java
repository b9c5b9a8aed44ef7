/*
 * Single-method callback interface; implementers receive a no-argument onStop call.
 */
package com.qh.player.listener;

public interface OnStoppedListener {
    public void onStop();
}
