/*
 * Stand-in for Google Analytics' Tracker (no registry here serves it): queues the screen views it
 * is sent until GoogleAnalytics.dispatchLocalHits.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private String screenName;
    private final List<String> queued = new ArrayList<>();

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Queues a screen view hit for the current screen name.
     */
    public synchronized void send(Map<String, String> hit) {
        if ("screenview".equals(hit.get(HitBuilders.HIT_TYPE))) {
            queued.add(screenName);
        }
    }

    synchronized List<String> takeQueued() {
        List<String> taken = new ArrayList<>(queued);
        queued.clear();
        return taken;
    }
}
