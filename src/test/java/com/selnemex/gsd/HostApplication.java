package com.selnemex.gsd;

import com.selnemex.gsd.Analytic.MainApplication;

import java.lang.reflect.Field;

import unnamed.AnalyticsTrackers;

/**
 * The app's Application for tests: the host makes one per test in the same process, so the
 * once-per-process analytics holder is cleared first.
 */
public class HostApplication extends MainApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
