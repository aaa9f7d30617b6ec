/*
 * Stand-in for the Answers analytics kit (a service that is not rebuilt here): it logs and keeps
 * the events it is given; nothing is sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private final List<CustomEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
        events.add(event);
    }

    public List<CustomEvent> getEvents() {
        return events;
    }
}
