package prank.editor.mobilenumbertracker.c;

import android.content.Context;
import android.content.SharedPreferences;

import prank.editor.mobilenumbertracker.R;

public class SharedPrefs {
	private static SharedPrefs instance = null;
	private static Context appContext = null;
	public static String appName;

	public static SharedPrefs getInstance(Context context) {
		appContext = context.getApplicationContext();
		appName = context.getString(R.string.app_name);
		if (instance == null) {
			instance = new SharedPrefs();
		}
		return instance;
	}

	public String getValue(String paramString) {
		String str = "";
		if (appContext != null) {
			str = appContext.getSharedPreferences(appName, Context.MODE_PRIVATE).getString(
					paramString, "");
		}
		return str;
	}

	public void putValue(String paramString1, String paramString2) {
		SharedPreferences.Editor localEditor = appContext
				.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
		localEditor.putString(paramString1, paramString2);
		localEditor.commit();
	}
}
