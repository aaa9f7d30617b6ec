/*
 * Stand-in for Fabric (the crash-reporting and analytics SDK, a service that is not rebuilt here):
 * with() only keeps the kits it is given; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static List<Kit> kits = Collections.emptyList();

    public static void with(Context context, Kit... kits) {
        // Each call replaces the kits, unlike Fabric, which keeps the kits of the first call.
        Fabric.kits = Arrays.asList(kits);
    }

    public static List<Kit> getKits() {
        return kits;
    }
}
