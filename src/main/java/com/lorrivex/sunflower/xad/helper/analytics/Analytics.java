/*
 * Logs two custom Answers events, both named "Recommend": one when the recommendation screen
 * opens, and one when an app there is clicked, carrying that app's name.
 */
package com.lorrivex.sunflower.xad.helper.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class Analytics {
    public static void trackRecommendOpen() {
        Answers.getInstance().logCustom(new CustomEvent("Recommend")
                .putCustomAttribute("Fragment", "Open")
        );
    }

    public static void trackAppClick(String appName) {
        Answers.getInstance().logCustom(new CustomEvent("Recommend")
                .putCustomAttribute("App", "Click")
                .putCustomAttribute("AppName", appName)
        );
    }
}
