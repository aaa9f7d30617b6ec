package com.lorrivex.sunflower;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrivex.sunflower.xad.helper.api.config.ApiConstants;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * One stand-in rules server for the test JVM; ApiClient is pointed at it before its first call.
 */
public final class TestServer {
    private static RulesServer server;
    private static int port;

    public static synchronized RulesServer get() {
        if (server == null) {
            try {
                server = RulesServer.start(port, new File("stubs/recommend.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            port = server.port();
            ApiConstants.baseUrl = "http://127.0.0.1:" + port + "/";
        }
        return server;
    }

    /** Until the next get(), which starts an empty server on the same port. */
    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    /**
     * Runs the main looper, moving the clock on by hand (ultra-ptr's scroller never ends on a
     * frozen clock), until done holds; fails after about 5 s.
     */
    public static void waitFor(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int k = 0; k < 20 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
