/*
 * Stand-in for the video SDK's AliDownloaderFactory (the SDK is served by no registry): makes the
 * downloader stand-in.
 */
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {
    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
