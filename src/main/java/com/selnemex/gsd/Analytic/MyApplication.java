/*
 * Keeps a static reference to the running application and reports screen views through the APP
 * tracker from AnalyticsTrackers. onCreate stores the instance and initialises the trackers, so
 * getInstance returns null until the framework has created the application.
 */
package com.selnemex.gsd.Analytic;

import android.annotation.SuppressLint;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import unnamed.AnalyticsTrackers;

@SuppressLint("Registered")
public class MyApplication extends Application {


	public static final String TAG = "MyApplication";

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	private static MyApplication mInstance;

	public void trackScreen(String screenName) {
		Tracker t = getTracker();
		// Set screen name.
		t.setScreenName(screenName);

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());


		// Sends queued hits now instead of waiting for the periodic dispatch.
		GoogleAnalytics.getInstance(this).dispatchLocalHits();


	}


	synchronized public Tracker getTracker() {
		return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;



		// Trackers must be initialised before getInstance is used here or in getTracker.
		AnalyticsTrackers.initialize(this);

		AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);


	}
}
