/*
 * Stand-in for the video SDK's MediaInfo (the SDK is served by no registry): what the downloader
 * hands to OnPreparedListener, the tracks of the prepared video.
 */
package com.aliyun.player.nativeclass;

import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos;

    public MediaInfo(List<TrackInfo> trackInfos) {
        this.trackInfos = trackInfos;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
