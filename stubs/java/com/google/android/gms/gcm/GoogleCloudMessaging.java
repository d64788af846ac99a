/** Stand-in for Google Cloud Messaging: registration hands out a fresh local id, no push is delivered. */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/** Returns a new registration id on each call. */
	public String register(String... senderIds) throws IOException {
		return UUID.randomUUID().toString();
	}
}
