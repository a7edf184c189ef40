/*
 * Stand-in for Google Analytics (no registry here serves it): keeps in memory the screen views its
 * trackers are sent and dispatched, and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final List<Tracker> trackers = new ArrayList<>();
    private final List<String> dispatchedScreens = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A tracker configured by the given XML resource; the stand-in doesn't read it.
     */
    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        trackers.add(tracker);
        return tracker;
    }

    /**
     * Moves every tracker's queued screen views to the dispatched list.
     */
    public synchronized void dispatchLocalHits() {
        for (Tracker tracker : trackers) {
            dispatchedScreens.addAll(tracker.takeQueued());
        }
    }

    /**
     * The screen names dispatched so far, oldest first.
     */
    public synchronized List<String> getDispatchedScreens() {
        return new ArrayList<>(dispatchedScreens);
    }
}
