/*
 * Shows an exit screen with a four-column grid of apps. At start it draws the list cached in
 * AppConfig.exitApps. checkAndLoad fetches fresh data through DataLoader when the network is
 * available, and otherwise parses JSON saved under "exit_json". A non-empty result from onExitData
 * replaces the cache and redraws the grid. A connectivity receiver is registered in onResume and
 * removed in onPause. Leaving takes two back presses within two seconds, unless the screen was
 * opened with the trending extra, where only the skip button closes it.
 */
package prank.editor.mobilenumbertracker.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prank.editor.mobilenumbertracker.R;
import prank.editor.mobilenumbertracker.adapter.AppListAdapter;
import prank.editor.mobilenumbertracker.e.DataLoader;
import prank.editor.mobilenumbertracker.d.AppItem;
import prank.editor.mobilenumbertracker.c.AppConfig;
import prank.editor.mobilenumbertracker.c.AppReceiver;
import prank.editor.mobilenumbertracker.c.SharedPrefs;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, DataLoader.DataCallback {
    RecyclerView appList;
    Button skipButton;
    boolean fromTrending;
    /**
     * Static, so it outlives this activity instance and is shared with any other instance.
     */
    private static long lastBackPressTime;
    AppListAdapter adapter;
    BroadcastReceiver connectivityReceiver;
    SharedPrefs jsonStore;
    TextView errorText;
    private LinearLayout exitLayout;
    ImageView rotateIcon;
    private DataLoader appLoader;

    /**
     * Builds a new adapter on each call, with layout type 1 selecting the exit row layout.
     */
    private void showApps(ArrayList<AppItem> appList) {
        this.appList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        this.appList.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(this, appList, 1);
        this.appList.setAdapter(adapter);

    }

    @Override
    public void onSplashData(ArrayList<AppItem> splashApps) {

    }

    private void requestExitAd() {
        // The activity passes itself as the callback that receives the loaded data.
        appLoader.fetchExitData(this, "/app_link/prankeditor_exit1/");
        Log.e("Exit", "1");
    }

    private void loadAppsFromJson() {
        // The saved text must be a JSON object with a "data" array. An empty or missing string is
        // skipped, and malformed JSON is only printed.
        String appJSON = jsonStore.getValue("exit_json");
        if (!TextUtils.isEmpty(appJSON)) {
            JSONObject responseObj;
            try {
                responseObj = new JSONObject(appJSON);
                JSONArray appsJsonArray = responseObj.getJSONArray("data");
                if (appsJsonArray.length() != 0) {
                    showApps(appLoader.parseApps(appsJsonArray));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExitData(ArrayList<AppItem> exitList) {
        // A null or empty list is ignored, so the grid already on screen stays. A non-empty list
        // also becomes the static cache that onCreate draws from.
        if (exitList != null && exitList.size() > 0) {
            AppConfig.exitApps = exitList;
            showApps(exitList);
        }
    }

    public void checkAndLoad() {
        if (AppConfig.isNetworkAvailable(this)) {
            requestExitAd();
        } else {

            loadAppsFromJson();
        }
    }

    @Override
    public void onBackPressed() {

        // When the screen was opened from trending, the back key does nothing and only the skip
        // button closes it.
        if (!fromTrending) {
            // A press counts as a confirmation only within 2000 ms of the previous one. For
            // example, a last press at 10000 ms and a new one at 11500 ms finishes, but a new one
            // at 12500 ms only shows the snackbar. The time is recorded on every press.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                setResult(RESULT_OK);
                finish();
            } else {
                Snackbar.make(exitLayout, "Press Again For Exit App!!", Snackbar.LENGTH_LONG).setDuration(Snackbar.LENGTH_LONG).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        skipButton = findViewById(R.id.btn_Skip);
        appList = findViewById(R.id.rv_Applist);
        exitLayout = findViewById(R.id.ll_Exit);
        errorText = findViewById(R.id.tv_Error);
        rotateIcon = findViewById(R.id.iv_Rotate);
        Intent intent = getIntent();
        // The extra key is read exactly as spelled here.
        fromTrending = intent.getBooleanExtra("isTrendinng", false);
        Log.e("Main", fromTrending + "");
        if (fromTrending) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        Animation startRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.android_rotate_animation);
        // Keeps the view at the animation's end state once it finishes.
        startRotateAnimation.setFillAfter(true);
        rotateIcon.startAnimation(startRotateAnimation);
        appLoader = new DataLoader();
        jsonStore = SharedPrefs.getInstance(this);
        // Draws the cached list at once, before any new data arrives; AppConfig.exitApps must not
        // be null here.
        if (AppConfig.exitApps.size() > 0) {
            Log.e("aa", "");
            showApps(AppConfig.exitApps);
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume creates a new receiver that the
        // next pause removes.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new AppReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
