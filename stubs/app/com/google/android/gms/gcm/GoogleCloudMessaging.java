package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging (Google Play services, not served). Registering gives a
 * fresh registration id; a received intent's message type is read from its extras.
 */
public class GoogleCloudMessaging {
	private GoogleCloudMessaging() {
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/** Registers for the given sender ids and returns the new registration id. */
	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("INVALID_SENDER");
		}
		return UUID.randomUUID().toString();
	}

	/** The message type of a received GCM intent; a plain message carries none and is "gcm". */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? "gcm" : type;
	}
}
