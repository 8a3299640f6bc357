package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics (Google Play services, not served): makes trackers from their
 * res/xml configuration and keeps which activities are started and stopped. Nothing is sent out.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	public final List<Activity> startedActivities = new ArrayList<Activity>();
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics(context);
		}
		return instance;
	}

	/** Makes a tracker from a tracker configuration file, reading its ga_trackingId. */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		try {
			XmlResourceParser parser = context.getResources().getXml(configResId);
			while (parser.next() != XmlResourceParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlResourceParser.START_TAG
						&& "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					trackingId = parser.nextText();
				}
			}
			parser.close();
		} catch (Exception e) {
			throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
		}
		return new Tracker(trackingId);
	}

	/** An activity started. */
	public void reportActivityStart(Activity activity) {
		startedActivities.add(activity);
	}

	/** An activity stopped. */
	public void reportActivityStop(Activity activity) {
		startedActivities.remove(activity);
	}
}
