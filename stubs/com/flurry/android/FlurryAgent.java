package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics service, which can't be had here: the screens start and end
 * their sessions through it, and nothing is reported anywhere.
 */
public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
