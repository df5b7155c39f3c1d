/*
 * Holds app-wide static settings: the base URL and app id that request URLs are built from, the
 * promoted-app lists, the links that DataLoader fills in from server responses, and a connectivity
 * check.
 */
package prank.editor.mobilenumbertracker.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import prank.editor.mobilenumbertracker.d.AppItem;

public class AppConfig {

	public static String storeUrl = "https://play.google.com/store/apps/details?id=";
	public static String serverUrl = "https://service.example/dj/service";
	public static String appId = "109";
	
	public  static ArrayList<AppItem> splashApps = new ArrayList<AppItem>();
	public  static ArrayList<AppItem> exitApps = new ArrayList<AppItem>();
	public static String acLink = "";
	public static String privacyLink = "";
	
	public static Boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			android.net.NetworkInfo wifi = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			android.net.NetworkInfo mobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// && binds tighter than ||, so this is true when either the mobile or the Wi-Fi
			// network is connected or connecting; an active network of any other type still yields
			// false.
			if (mobile != null && mobile.isConnectedOrConnecting()
					|| wifi != null && wifi.isConnectedOrConnecting())
				return true;
			else
				return false;
		} else
			return false;
	}
}
