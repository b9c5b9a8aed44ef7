/*
 * Stand-in for the video SDK's IPlayer (the SDK is served by no registry): only the listener
 * interfaces that the in-house player view hands to AliPlayer.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
