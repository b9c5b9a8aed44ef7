/*
 * Stand-in for the video SDK's TrackInfo (the SDK is served by no registry): one downloadable
 * track of a prepared video, chosen by its index through AliMediaDownloader.selectItem.
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final int index;

    public TrackInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
