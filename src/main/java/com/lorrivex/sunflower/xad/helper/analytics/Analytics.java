package com.lorrivex.sunflower.xad.helper.analytics;

import com.b.a.a.k;

public class Analytics {
    public static void trackRecommendOpen() {
        com.b.a.a.a_2.a().a(new k("Recommend")
                .a("Fragment", "Open")
        );
    }

    public static void trackAppClick(String appName) {
        com.b.a.a.a_2.a().a(new k("Recommend")
                .a("App", "Click")
                .a("AppName", appName)
        );
    }
}
