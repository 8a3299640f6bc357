package com.norvobex.lostreport;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * This is a subclass of {@link Application} used to provide shared objects for this app, such as
 * the {@link Tracker}.
 */
public class MyApplication extends Application {
	public static  int launchCount=0;
	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 * 
	 * Trackers are stored in the Application object so that each one is created only once per
	 * application instance.
	 */
	public enum TrackerType {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	synchronized Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if (trackerId == TrackerType.APP_TRACKER) {
				t = analytics.newTracker(R.xml.app_tracker);
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}
}
