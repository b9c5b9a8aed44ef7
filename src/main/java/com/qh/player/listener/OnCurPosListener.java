package com.qh.player.listener;

/**
 * Told the playing position, in milliseconds, about once a second while the video plays.
 */
public interface OnCurPosListener {
    public void onChange(long pos);
}
