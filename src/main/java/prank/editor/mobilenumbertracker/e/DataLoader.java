package prank.editor.mobilenumbertracker.e;

import android.content.Context;
import android.util.Log;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import prank.editor.mobilenumbertracker.c.AppConfig;
import prank.editor.mobilenumbertracker.c.SharedPrefs;
import prank.editor.mobilenumbertracker.d.AppItem;

public class DataLoader {

	DataCallback callback;
	private SharedPrefs prefs;

	public interface DataCallback {
		public void onSplashData(ArrayList<AppItem> apps);

		void onExitData(ArrayList<AppItem> apps);

	}

	public ArrayList<AppItem> parseApps(JSONArray jArray) {
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		try {
			for (int i = 0; i < jArray.length(); i++) {

				AppItem app = new AppItem();
				app.setName(jArray.getJSONObject(i)
						.getString("application_name"));
				app.setLink(jArray.getJSONObject(i)
						.getString("application_link"));
				app.setIconLink(jArray.getJSONObject(i).getString("icon_link"));
				apps.add(app);
			}
		} catch (Exception e) {
			apps = null;
		}
		return apps;
	}

	public void fetchSplashData(final Context context, String url) {
		prefs = SharedPrefs.getInstance(context);
		try {
			m requestQueue = k.a(context);
			String queryUrl = AppConfig.serverUrl + url + AppConfig.appId;
			h jsObjRequest = new h(0,
					queryUrl, new JSONObject(),
					new n.b<JSONObject>() {

						@Override
						public void a(JSONObject response) {
							try {
								Log.e("reponse sam splash",
										response.toString());
								if (response != null) {
									prefs.putValue("splash1_json",
											response.toString());
									AppConfig.privacyLink = response
											.getString("privacy_link");
									AppConfig.acLink = response
											.getString("ac_link");
									JSONArray jArray = response
											.getJSONArray("data");
									if (jArray != null) {
										callback = (DataCallback) context;
										callback.onSplashData(parseApps(jArray));
									}
								} else {
									callback = (DataCallback) context;
									callback.onSplashData(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback = (DataCallback) context;
								callback.onSplashData(null);
							}
						}
					}, new n.a() {

						@Override
						public void a(s error) {
							Log.e("Error", "Error: " + error.getMessage());
							callback = (DataCallback) context;
							callback.onSplashData(null);
						}
					});
			requestQueue.a(jsObjRequest);
		} catch (Exception e) {
			e.printStackTrace();
			callback = (DataCallback) context;
			callback.onSplashData(null);
		}
	}

	public void fetchExitData(final Context context, String url) {
		prefs = SharedPrefs.getInstance(context);
		try {
			m requestQueue = k.a(context);
			String queryUrl = AppConfig.serverUrl + url + AppConfig.appId;
			h jsObjRequest = new h(0,
					queryUrl, new JSONObject(),
					new n.b<JSONObject>() {

						@Override
						public void a(JSONObject response) {
							try {
								Log.e("reponse sam exit",
										response.toString());
								if (response != null) {
									prefs.putValue("exit_json",
											response.toString());
									AppConfig.privacyLink = response
											.getString("privacy_link");
									AppConfig.acLink = response
											.getString("ac_link");
									JSONArray jArray = response
											.getJSONArray("data");
									if (jArray != null) {
										callback = (DataCallback) context;
										callback.onExitData(parseApps(jArray));
									}
								} else {
									callback = (DataCallback) context;
									callback.onExitData(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callback = (DataCallback) context;
								callback.onExitData(null);
							}
						}
					}, new n.a() {

						@Override
						public void a(s error) {
							Log.e("Error", "Error: " + error.getMessage());
							callback = (DataCallback) context;
							callback.onExitData(null);
						}
					});
			requestQueue.a(jsObjRequest);
		} catch (Exception e) {
			e.printStackTrace();
			callback = (DataCallback) context;
			callback.onExitData(null);
		}
	}

}
