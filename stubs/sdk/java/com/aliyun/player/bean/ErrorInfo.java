/*
 * Stand-in for the video SDK's ErrorInfo (the SDK is served by no registry): the code and message
 * that the downloader's and the player's OnErrorListener receive.
 */
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
