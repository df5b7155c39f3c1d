/*
 * Sends a device token to the server in the background as a form-encoded POST carrying app_id and
 * device_token. The status code and the parsed JSON reply are kept in fields; the task itself
 * always finishes with a null result.
 */
package prank.editor.mobilenumbertracker.f;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import prank.editor.mobilenumbertracker.c.AppConfig;

public class TokenRegistrationTask extends
		AsyncTask<String, Integer, Void> {

	private String url = AppConfig.serverUrl+"/GS/prank_editor";
	
	Context context;
	InputStream responseStream = null;
	JSONObject responseJson = null;
	int statusCode;
	
	public TokenRegistrationTask(Context ctx) {
		context = ctx;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Runs off the main thread; params[0] must hold the token.
		return registerToken(params);
	}
	
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	protected Void registerToken(String[] params) {
		Log.i("Token", params[0]);
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		HttpResponse response = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("app_id", AppConfig.appId));
			nameValuePairs.add(new BasicNameValuePair("device_token", params[0]));
			// UrlEncodedFormEntity puts the pairs in the body as app_id=...&device_token=....
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = client.execute(post);
			
			statusCode = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			// Any failure while building or sending the request ends the task here, leaving
			// statusCode at 0 and responseJson null.
			Log.e("Fail 1", e.toString());
			return null;
		}
		String json = "";

		// If reading or parsing fails, the empty catch leaves responseJson null.
		try {
			responseStream = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// Lines are joined with no separator, so a reply split as "{" and "}" is read as "{}";
			// JSON parsing does not depend on the dropped line breaks.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				System.out.println(sb);
			}
			responseStream.close();
			json = sb.toString();
			responseJson = new JSONObject(json);
		} catch (Exception e) {
		} finally {
			// Runs on every path once a response was received, releasing the entity's content.
			EntityUtils.consumeQuietly(response.getEntity());
		}
		return null;
	}

	/**
	 * Only passes the result to the default onPostExecute; nothing further is done with the reply.
	 */
	protected void handleResult(Void result) {
		super.onPostExecute(result);
	}

}
