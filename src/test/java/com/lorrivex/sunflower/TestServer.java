/*
 * Keeps one lazily started rules server for the whole test JVM and points ApiClient at it. Tests
 * call get() or publish() first; publish() sends an AdRequest through ApiClient and blocks until
 * the callback reports completion. waitFor drives the Robolectric main looper by hand: it sleeps
 * in real time, moves the simulated clock forward and runs queued tasks until a condition holds.
 * install() fills the shadow package manager with launchable apps. rows() and texts() flatten a
 * list's visible rows into strings so tests can print or compare them.
 */
package com.lorrivex.sunflower;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.config.ApiConstants;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * One stand-in rules server for the test JVM; ApiClient is pointed at it before its first call.
 * Also the helpers the tests share: installed apps, published rules, waiting, rows of a list.
 */
public final class TestServer {
    /**
     * Shared by all tests in the JVM; it is null until the first get() and again after stop().
     */
    private static RulesServer server;
    /**
     * Starts at 0. Once the first server is up it keeps that server's port, so every later start
     * reuses the same port and ApiConstants.baseUrl stays the same.
     */
    private static int port;

    /**
     * Synchronized so that two callers cannot both see server as null and start two servers.
     */
    public static synchronized RulesServer get() {
        if (server == null) {
            try {
                // The stub file is resolved against the working directory, so tests must run from
                // the module root.
                server = RulesServer.start(port, new File("stubs/recommend.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            port = server.port();
            // Set on every start, before any request goes out; ApiClient requests only reach this
            // server once this line has run.
            ApiConstants.baseUrl = "http://127.0.0.1:" + port + "/";
        }
        return server;
    }

    /** Until the next get(), which starts an empty server on the same port. */
    public static synchronized void stop() {
        // Requires a started server; it does not check for null.
        server.stop();
        server = null;
    }

    /**
     * Runs the main looper, moving the clock on by hand (ultra-ptr's scroller never ends on a
     * frozen clock), until done holds; fails after about 5 s.
     */
    public static void waitFor(BooleanSupplier done) {
        // Robolectric runs posted work only when the looper is driven, so callbacks from ApiClient
        // and views reach the main thread only through this loop.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each round sleeps 10 ms so background threads such as HTTP can progress; 500 rounds give
        // about 5 s of real time and 5 s of simulated time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Advancing the clock makes delayed messages and animations due; without it, delayed
            // tasks would never run.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 20 tasks per round, so a looper that keeps posting work cannot stop the
            // clock from moving or the condition from being checked again.
            for (int k = 0; k < 20 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
        // The condition is checked one more time after the loop, so a condition that becomes true
        // on the last round still passes.
        assertTrue(done.getAsBoolean());
    }

    /** Installs an app with a launcher screen. */
    public static void install(String pkg, String name, String version, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the package manager returns, so the name shows as given
        // without a string resource.
        info.applicationInfo.nonLocalizedLabel = name;
        // The flag is either only FLAG_SYSTEM or 0, which lets code that filters system apps tell
        // the two apart.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // A MAIN/LAUNCHER filter on a made-up MainActivity makes the app appear in launcher-intent
        // queries, not only in the installed package list.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** An app with one rule of each description. */
    public static AppInfo app(String pkg, String name, String version, String... rules) {
        AppInfo app = new AppInfo();
        app.packageName = pkg;
        app.appName = name;
        app.appVersion = version;
        // Calling with no descriptions gives an empty, non-null rule list.
        app.rules = new ArrayList<>();
        for (String description : rules) {
            AdRule rule = new AdRule();
            // Only the description field d is filled, and there is one rule per argument, in the
            // order given.
            rule.d = description;
            app.rules.add(rule);
        }
        return app;
    }

    /** Collects what a request hands its callback. */
    public static class Answer<T> implements ResultCallback<T> {
        public T data;
        public ApiError error;
        /**
         * Set only by onComplete, so await() waits for the end of the request whether it succeeded
         * or failed.
         */
        private boolean complete;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(ApiError error) {
            this.error = error;
        }

        @Override
        public void onComplete() {
            complete = true;
        }

        /** Waits for the request's end. */
        public Answer<T> await() {
            // Polls through waitFor so the callbacks, which are posted to the main looper,
            // actually run; it fails if the request has not ended within about 5 s.
            waitFor(() -> complete);
            return this;
        }
    }

    /** Publishes the app's rules to the server and waits for its yes. */
    public static void publish(AppInfo app) {
        Answer<BaseResponse> answer = new Answer<>();
        // Blocks the test thread until the server answers.
        ApiClient.createRule(new AdRequest(app, null, "test"), answer);
        // A null error is taken as the server's acceptance; any ApiError fails the test.
        assertNull(answer.await().error);
    }

    /** The rows a list shows, each the texts of its visible views joined by " | ". */
    public static List<String> rows(ViewGroup list) {
        // Reads only the list's current child views, so for a RecyclerView it gives the rows laid
        // out on screen and not every adapter item.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Walks the view tree depth first. A hidden or gone view gives "", a TextView (including
     * subclasses such as Button) gives its own text, and a group joins the non-empty texts of its
     * children. For example, a row holding TextViews "A", a hidden "B" and "C" gives "A | C". A
     * plain non-group View gives "".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // The instanceof test in the loop condition makes non-group views skip the loop and return
        // the empty join.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }
}
