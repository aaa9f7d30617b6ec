package com.lorrivex.sunflower;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrivex.sunflower.xad.helper.api.config.ApiConstants;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * One stand-in rules server per test JVM, and a bounded wait for work on other threads.
 */
public class TestSupport {
    private static RulesServer server;

    /** Starts the server once and points the app at it (before the first ApiClient call). */
    public static synchronized RulesServer useServer() throws IOException {
        if (server == null) {
            // Retrofit hands callbacks to the main looper only on "Dalvik", as on a device
            System.setProperty("java.vm.name", "Dalvik");
            server = RulesServer.start(0, new File("stubs/recommend.json"));
            ApiConstants.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
