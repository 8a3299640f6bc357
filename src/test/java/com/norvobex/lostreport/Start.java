package com.norvobex.lostreport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the server stand-in, then the app launched by its host with the
 * permissions granted, printing what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		AppRun.prepare();
		System.out.println("Server stand-in: " + AppConfig.serverUrl);
		AppRun.launch(true);
		System.out.println("Screen:");
		for (String text : AppRun.texts()) {
			System.out.println("  " + text);
		}
	}
}
