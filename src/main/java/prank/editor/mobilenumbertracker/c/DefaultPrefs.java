/*
 * Static helpers that read and write booleans in the app's default SharedPreferences.
 */
package prank.editor.mobilenumbertracker.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultPrefs {

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		prefs.putBoolean(key, value);
		// commit() writes synchronously, so the value is stored before the method returns.
		prefs.commit();
	}

	public static Boolean getBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// value is the default returned when the key is absent.
		return prefs.getBoolean(key, value);
	}

}
