package com.qh.player.listener;

/**
 * Called when the player's chapter button is pressed, so the screen can show its chapter list.
 */
public interface OnChapterShowListener {
    public void onShow();
}
