/*
 * Fetches lists of promoted apps from the server for the splash and exit screens and hands them to
 * the calling context. Each fetch builds a GET URL from AppConfig, sends it through a new Volley
 * queue, saves the raw JSON in SharedPrefs, copies the privacy and ac links into AppConfig, parses
 * the data array into AppItems and calls back through DataCallback. Every failure path reports
 * null instead, so the context passed in must implement DataCallback and must treat null as no
 * data.
 */
package prank.editor.mobilenumbertracker.e;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import prank.editor.mobilenumbertracker.c.AppConfig;
import prank.editor.mobilenumbertracker.c.SharedPrefs;
import prank.editor.mobilenumbertracker.d.AppItem;

public class DataLoader {

	/**
	 * Set from the context on every delivery rather than in a constructor.
	 */
	DataCallback callback;
	private SharedPrefs prefs;

	public interface DataCallback {
		public void onSplashData(ArrayList<AppItem> apps);

		void onExitData(ArrayList<AppItem> apps);

	}

	/**
	 * An empty array gives an empty list, but one element missing any of the three keys makes the
	 * whole result null, not a partial list.
	 */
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
			RequestQueue requestQueue = Volley.newRequestQueue(context);
			// The server path sits between the base URL and the app id, so a url of "/splash/"
			// yields serverUrl + "/splash/" + "109".
			String queryUrl = AppConfig.serverUrl + url + AppConfig.appId;
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
					queryUrl, new JSONObject(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								Log.e("reponse sam splash",
										response.toString());
								if (response != null) {
									// The raw response is saved before the link fields are read,
									// so it is kept even when a missing privacy_link or ac_link
									// throws and the callback gets null.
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
										// Volley delivers responses on the main thread, so the
										// callback can update views directly.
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
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("Error", "Error: " + error.getMessage());
							callback = (DataCallback) context;
							callback.onSplashData(null);
						}
					});
			requestQueue.add(jsObjRequest);
		} catch (Exception e) {
			// Reached only when building the queue or request fails, before anything is sent.
			e.printStackTrace();
			callback = (DataCallback) context;
			callback.onSplashData(null);
		}
	}

	/**
	 * Same flow as fetchSplashData, but the JSON is stored under exit_json and results go to
	 * onExitData.
	 */
	public void fetchExitData(final Context context, String url) {
		prefs = SharedPrefs.getInstance(context);
		try {
			RequestQueue requestQueue = Volley.newRequestQueue(context);
			String queryUrl = AppConfig.serverUrl + url + AppConfig.appId;
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
					queryUrl, new JSONObject(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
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
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("Error", "Error: " + error.getMessage());
							callback = (DataCallback) context;
							callback.onExitData(null);
						}
					});
			requestQueue.add(jsObjRequest);
		} catch (Exception e) {
			e.printStackTrace();
			callback = (DataCallback) context;
			callback.onExitData(null);
		}
	}

}
