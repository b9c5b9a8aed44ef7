/*
 * Stand-in for the video SDK's UrlSource (the SDK is served by no registry): the address of a
 * local or remote file that the player stand-in prepares from.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
