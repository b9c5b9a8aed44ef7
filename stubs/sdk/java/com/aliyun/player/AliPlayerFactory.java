/*
 * Stand-in for the video SDK's AliPlayerFactory (the SDK is served by no registry).
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}
