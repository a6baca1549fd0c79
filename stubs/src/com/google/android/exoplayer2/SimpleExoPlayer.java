package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this
 * code makes: the player. It loads the stream over HTTP but plays no sound. Listeners hear of
 * changes on the thread that made the player.
 */
public class SimpleExoPlayer {
    private final Handler handler = new Handler(Looper.myLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int state = Player.STATE_IDLE;
    private volatile boolean playWhenReady;
    private volatile Thread loader;

    /** Starts loading the source on a background thread. */
    public void prepare(ExtractorMediaSource source) {
        state = Player.STATE_BUFFERING;
        Thread thread = new Thread(() -> load(source));
        loader = thread;
        thread.start();
    }

    private void load(ExtractorMediaSource source) {
        try {
            URLConnection connection = new URL(source.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", source.dataSourceFactory.userAgent);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                if (in.read(buffer) == -1) {
                    throw new java.io.EOFException("empty stream");
                }
                // Buffered: later bytes would go to the audio device, which is not rebuilt.
                report(() -> {
                    state = Player.STATE_READY;
                    for (Player.EventListener listener : listeners) {
                        listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
                    }
                });
                // Reaching the stream's end leaves the state at ready, where ExoPlayer would go to
                // ended.
                while (loader == Thread.currentThread() && in.read(buffer) != -1) {
                }
            }
        } catch (Exception e) {
            report(() -> {
                state = Player.STATE_IDLE;
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(new ExoPlaybackException(e));
                }
            });
        }
    }

    /** Runs the report on the player's thread unless the load was stopped meanwhile. */
    private void report(Runnable report) {
        Thread thread = Thread.currentThread();
        handler.post(() -> {
            if (loader == thread) {
                report.run();
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** Stops loading and goes back to idle. */
    public void stop() {
        // Unlike ExoPlayer, stopping tells no listener of the change to idle.
        loader = null;
        state = Player.STATE_IDLE;
    }
}
