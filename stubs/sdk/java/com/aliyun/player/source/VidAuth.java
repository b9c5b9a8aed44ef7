/*
 * Stand-in for the video SDK's VidAuth (the SDK is served by no registry): the video id and the
 * play auth that the player stand-in prepares from.
 */
package com.aliyun.player.source;

public class VidAuth {
    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
