/*
 * Stand-in for the video SDK's AliPlayer (the SDK is served by no registry), with the members the
 * in-house player view calls. It is a renderer that decodes nothing: prepare() accepts a VidAuth
 * with a vid and a play auth, or a UrlSource naming an existing local file (or an http address),
 * and reports onPrepared, or onError otherwise, on the main looper. The position advances with
 * the clock while playing and can be sought; getCurrentPosition() and isPlaying() stand in for
 * the SDK's position and state reports.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.io.File;

public class AliPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnErrorListener onErrorListener;
    private VidAuth vidAuth;
    private UrlSource urlSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;

    AliPlayer(Context context) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setDataSource(VidAuth source) {
        vidAuth = source;
        urlSource = null;
    }

    public void setDataSource(UrlSource source) {
        urlSource = source;
        vidAuth = null;
    }

    public void prepare() {
        stop();
        final String error = check();
        handler.post(() -> {
            if (error != null) {
                if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(-1, error));
                return;
            }
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
    }

    private String check() {
        if (vidAuth != null) {
            if (isEmpty(vidAuth.getVid()) || isEmpty(vidAuth.getPlayAuth())) return "play auth missing";
            return null;
        }
        if (urlSource == null || isEmpty(urlSource.getUri())) return "source missing";
        String uri = urlSource.getUri();
        if (uri.startsWith("http://") || uri.startsWith("https://")) return null;
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        return new File(path).isFile() ? null : "file not found: " + path;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void start() {
        if (!prepared || playing) return;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        position = 0;
    }

    public void release() {
        stop();
        onPreparedListener = null;
        onErrorListener = null;
    }

    public void seekTo(long ms) {
        position = Math.max(0, ms);
        startedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public boolean isPlaying() {
        return playing;
    }
}
