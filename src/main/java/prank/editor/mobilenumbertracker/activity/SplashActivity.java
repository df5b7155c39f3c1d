/*
 * Launcher screen with a three-column grid of promoted apps and a Start button that opens
 * MainActivity and finishes this screen. In onCreate, apps already in the shared
 * AppConfig.splashApps are shown at once, and the device's ANDROID_ID is sent through
 * TokenRegistrationTask. While the screen is resumed, an AppReceiver built on it listens for
 * connectivity broadcasts. checkAndLoad gets the list from the server or from the cached JSON, and
 * either result comes back through onSplashData, which keeps the shared list and redraws the grid
 * only for a non-empty answer.
 */
package prank.editor.mobilenumbertracker.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import prank.editor.mobilenumbertracker.R;
import prank.editor.mobilenumbertracker.adapter.AppListAdapter;
import prank.editor.mobilenumbertracker.c.AppConfig;
import prank.editor.mobilenumbertracker.c.AppReceiver;
import prank.editor.mobilenumbertracker.c.SharedPrefs;
import prank.editor.mobilenumbertracker.d.AppItem;
import prank.editor.mobilenumbertracker.e.DataLoader;
import prank.editor.mobilenumbertracker.f.TokenRegistrationTask;

public class SplashActivity extends AppCompatActivity implements DataLoader.DataCallback {
    RecyclerView appList;
    BroadcastReceiver connectivityReceiver;
    /**
     * Holds the last splash JSON under "splash1_json", which checkAndLoad parses when there is no
     * network.
     */
    SharedPrefs jsonStore;
    private DataLoader appLoader;

    /**
     * Layout type 0 selects the splash row layout in a 3-column grid.
     */
    private void showApps(ArrayList<AppItem> apps) {
        appList.setHasFixedSize(true);
        appList.setLayoutManager(new GridLayoutManager(this, 3));
        // A new adapter is set on every call, so the grid always shows exactly the given list.
        appList.setAdapter(new AppListAdapter(this, apps, 0));
    }

    @Override
    public void onSplashData(ArrayList<AppItem> splashApps) {
        // Null or empty results leave the list on screen as it is.
        if (splashApps != null && splashApps.size() > 0) {
            // The shared list is replaced only here, so a later SplashActivity can draw it
            // straight away in onCreate without waiting for the network.
            AppConfig.splashApps = splashApps;
            showApps(splashApps);
        }
    }

    @Override
    public void onExitData(ArrayList<AppItem> exitApps) {

    }

    /**
     * When the network is available, data is fetched; otherwise the cached splash1_json is shown.
     */
    public void checkAndLoad() {
        if (AppConfig.isNetworkAvailable(this)) {
            // The answer arrives later through onSplashData. On a server error that call gets
            // null, which leaves the grid unchanged, as AppGridTest checks.
            appLoader.fetchSplashData(this, "/app_link/prankeditor_splash1/");
        } else {
            try {
                // Cached text that is not a JSON object holding a "data" array throws
                // JSONException, which is printed, and the grid keeps what it had.
                onSplashData(appLoader.parseApps(new JSONObject(jsonStore.getValue("splash1_json")).getJSONArray("data")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appList = findViewById(R.id.rv_Applist);
        findViewById(R.id.btn_Start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
        // checkAndLoad needs both appLoader and jsonStore, so they are set here in onCreate, which
        // runs before onResume registers the receiver.
        appLoader = new DataLoader();
        jsonStore = SharedPrefs.getInstance(this);
        // AppConfig.splashApps is read without a null check, so it must already hold a list (the
        // tests reset it to an empty one).
        if (AppConfig.splashApps.size() > 0) {
            showApps(AppConfig.splashApps);
        }
        // The device's ANDROID_ID is sent on every launch. AppGridTest checks that it reaches the
        // server as device_token, next to app_id.
        new TokenRegistrationTask(this).execute(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume. Unregistering a receiver
        // that was never registered throws IllegalArgumentException, so the two must stay paired.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new AppReceiver(this);
        // A new receiver is made on each resume, so the field always holds the one that onPause
        // must remove.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
