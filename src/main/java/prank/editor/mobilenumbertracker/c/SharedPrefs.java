/*
 * Singleton for string values kept in a private SharedPreferences file named after the app_name
 * string resource.
 */
package prank.editor.mobilenumbertracker.c;

import android.content.Context;
import android.content.SharedPreferences;

import prank.editor.mobilenumbertracker.R;

public class SharedPrefs {
	private static SharedPrefs instance = null;
	private static Context appContext = null;
	public static String appName;

	public static SharedPrefs getInstance(Context context) {
		// Every call refreshes the shared context and file name, even when the instance already
		// exists; the application context outlives any activity passed in.
		appContext = context.getApplicationContext();
		appName = context.getString(R.string.app_name);
		if (instance == null) {
			instance = new SharedPrefs();
		}
		return instance;
	}

	public String getValue(String key) {
		String value = "";
		// Returns an empty string before getInstance has run or when the key is missing; putValue
		// has no such guard and needs getInstance first.
		if (appContext != null) {
			value = appContext.getSharedPreferences(appName, Context.MODE_PRIVATE).getString(
					key, "");
		}
		return value;
	}

	public void putValue(String key, String value) {
		SharedPreferences.Editor editor = appContext
				.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
