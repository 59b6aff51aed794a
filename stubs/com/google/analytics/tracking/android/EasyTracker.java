/*
 * Stand-in for the analytics library's EasyTracker, which can't be had here: it sends nothing
 * anywhere and only writes each call to the log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance ( Context context ) {
		if ( instance == null ) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Activity start. */
	public void a ( Activity activity ) {
		Log.i( TAG, "start " + activity.getClass().getSimpleName() );
	}

	/** Activity stop. */
	public void b ( Activity activity ) {
		Log.i( TAG, "stop " + activity.getClass().getSimpleName() );
	}

	public void send ( Map<String, String> hit ) {
		Log.i( TAG, "hit " + hit );
	}
}
