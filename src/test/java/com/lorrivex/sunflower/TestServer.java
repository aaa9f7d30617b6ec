package com.lorrivex.sunflower;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrivex.sunflower.xad.helper.api.config.ApiConstants;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import rulesserver.RulesServer;

/**
 * One stand-in rules server for the test JVM, on 127.0.0.1; the app is pointed at it before its
 * first request (ApiClient keeps its service).
 */
public final class TestServer {
    private static RulesServer server;

    public static synchronized RulesServer get() {
        if (server == null) {
            try {
                server = RulesServer.start(0, new File("stubs/recommend.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ApiConstants.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
