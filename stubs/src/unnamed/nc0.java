package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the player. It loads
 * the stream over HTTP but plays no sound. States: 1 idle, 2 buffering, 3 ready, 4 ended.
 * Listeners hear of changes on the thread that made the player.
 */
public class nc0 {
    private final Handler handler = new Handler(Looper.myLooper());
    private final List<d30.b> listeners = new CopyOnWriteArrayList<>();
    private volatile int state = 1;
    private volatile boolean playWhenReady;
    private volatile Thread loader;

    /** Starts loading the source on a background thread. */
    public void h(ej source) {
        state = 2;
        Thread thread = new Thread(() -> load(source));
        loader = thread;
        thread.start();
    }

    private void load(ej source) {
        try {
            URLConnection connection = new URL(source.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", source.dataSource.userAgent);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                if (in.read(buffer) == -1) {
                    throw new java.io.EOFException("empty stream");
                }
                // Buffered: later bytes would go to the audio device, which is not rebuilt.
                report(() -> {
                    state = 3;
                    for (d30.b listener : listeners) {
                        listener.H0(playWhenReady, 3);
                    }
                });
                while (loader == Thread.currentThread() && in.read(buffer) != -1) {
                }
            }
        } catch (Exception e) {
            report(() -> {
                state = 1;
                for (d30.b listener : listeners) {
                    listener.I0(new ri(e));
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

    public void d(d30.b listener) {
        listeners.add(listener);
    }

    public void n(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean f() {
        return playWhenReady;
    }

    public int t() {
        return state;
    }

    /** Stops loading and goes back to idle. */
    public void a() {
        loader = null;
        state = 1;
    }
}
