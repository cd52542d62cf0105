package com.landedor.htower.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.landedor.htower.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the app's Google Analytics trackers. initialize() makes the instance that getInstance()
 * hands out; each tracker is made on first use from its settings resource.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers instance;

    private final Context context;
    private final Map<Target, Tracker> trackers = new EnumMap<Target, Tracker>(Target.class);

    private AnalyticsTrackers(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return instance;
    }

    public synchronized Tracker get(Target target) {
        if (!trackers.containsKey(target)) {
            trackers.put(target, GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker));
        }
        return trackers.get(target);
    }
}
