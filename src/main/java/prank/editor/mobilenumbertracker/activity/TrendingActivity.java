/*
 * Updates the shared exit-app list when the network allows, then opens ExitActivity in trending
 * mode and finishes itself. That happens both after a fetch, through onExitData, and at once when
 * offline. A null or empty answer keeps the old AppConfig.exitApps, so ExitActivity still has the
 * last good list. While the activity is resumed, an AppReceiver built on it listens for
 * connectivity broadcasts.
 */
package prank.editor.mobilenumbertracker.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import prank.editor.mobilenumbertracker.c.AppConfig;
import prank.editor.mobilenumbertracker.c.AppReceiver;
import prank.editor.mobilenumbertracker.d.AppItem;
import prank.editor.mobilenumbertracker.e.DataLoader;

/**
 * Has no screen of its own: it fetches the exit apps when it can, then opens ExitActivity in
 * trending mode.
 */
public class TrendingActivity extends AppCompatActivity implements DataLoader.DataCallback {
    BroadcastReceiver connectivityReceiver;

    public void checkAndLoad() {
        if (AppConfig.isNetworkAvailable(this)) {
            // Each call uses a fresh DataLoader, and the result comes back through onExitData.
            new DataLoader().fetchExitData(this, "/app_link/prankeditor_exit1/");
        } else {
            openTrending();
        }
    }

    @Override
    public void onSplashData(ArrayList<AppItem> splashApps) {

    }

    @Override
    public void onExitData(ArrayList<AppItem> exitList) {
        if (exitList != null && exitList.size() > 0) {
            AppConfig.exitApps = exitList;
        }
        // This runs even when the fetch gave nothing, so a failed request still moves on to
        // ExitActivity.
        openTrending();
    }

    private void openTrending() {
        // With this extra set, ExitActivity shows its Skip button and ignores Back, as AppGridTest
        // checks. Without it, Skip is hidden.
        startActivity(new Intent(this, ExitActivity.class).putExtra("isTrendinng", true));
        // Finishing keeps this activity off the back stack, so nothing returns to it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause, the same pairing as SplashActivity.
        connectivityReceiver = new AppReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
