package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker: keeps the hits it is given, each with the screen
 * name set at the time.
 */
public class Tracker {
	public final String trackingId;
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Sets the screen name of the hits that follow. */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/** Sends a hit. */
	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("&cd", screenName);
		hits.add(sent);
	}
}
