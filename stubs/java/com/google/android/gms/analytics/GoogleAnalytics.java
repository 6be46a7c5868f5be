package com.google.android.gms.analytics;

import android.content.Context;

/** STAND-IN for Google Analytics: hands out trackers that keep the hits they are sent. */
public final class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
