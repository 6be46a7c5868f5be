/*
 * Lazily creates and caches one Google Analytics tracker per TrackerName, so every later
 * getTracker call for that name returns the same instance.
 */
package jp.torletor.bassfishingfree;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The game's Application: hands out one Google Analytics tracker per TrackerName.
 */
public class AnalyticsApp extends Application {
	public enum TrackerName {
		APP_TRACKER,
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			// Every name gets a tracker for the same ga_trackingId resource.
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId)));
		}
		return mTrackers.get(trackerId);
	}
}
