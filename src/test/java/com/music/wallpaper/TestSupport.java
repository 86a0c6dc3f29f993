package com.music.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.function.ThrowingRunnable;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** Shared by the tests: the server replacement on a loopback port, and waiting for async work. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Starts the server replacement once and points the app's server setting at it. Also clears
     * the process-wide state a fresh process starts without: screens of earlier tests subscribed
     * to the bus, and a ButterKnife click debounce left closed by a test that ended right after a
     * click (its reopening post is dropped with the looper).
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        // Each Robolectric sandbox loads its own copy of this class, and so its own server.
        System.setProperty("server.url", server.url());
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Runs the check with the server setting pointed at a closed loopback port. */
    public static void withServerDown(ThrowingRunnable check) throws Throwable {
        String serverUrl = server().url();
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("server.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/");
        }
        try {
            check.run();
        } finally {
            System.setProperty("server.url", serverUrl);
        }
    }
}
