package com.app.login.dominican;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import unnamed.AppPrefs;

/**
 * The replacement of the station backend: serves the files under a folder (stubs/server for the
 * app) on loopback, with "{server}" in the .txt files replaced by this server's address, and
 * points AppPrefs.baseUrl at it.
 */
final class StationServer implements AutoCloseable {
    private final HttpServer server;

    StationServer(Path root) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 picks any free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String address = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // substring(1) drops the leading "/", so "/radio/x.txt" resolves to root/radio/x.txt.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && file.toString().endsWith(".txt")) {
                // Only .txt files are rewritten, so audio bytes go out unchanged.
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", address).getBytes(StandardCharsets.UTF_8);
            }
            // -1 means no body. A length of 0 would mean chunked, so an empty file also sends -1.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // baseUrl is global, so the server created last is the one the app talks to.
        AppPrefs.baseUrl = address + "/";
    }

    @Override
    public void close() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks every 10 ms and fails after ten seconds.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the queued main-thread tasks, such as onPostExecute, that the condition waits
            // on.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
