// Stand-in for the Flurry analytics agent: it sends nothing and logs each session, page view and event.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started by " + context.getClass().getSimpleName());
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static void onEvent(String event) {
		Log.i(TAG, "event: " + event);
	}
}
