/*
 * Robolectric tests, against the AppServer from AppTestBase, of the app grids on the splash and
 * exit screens, the trending and Back paths into ExitActivity, and token registration. The grid
 * found by rv_Applist is a GridView here, so rows are read as its children, and name() takes the
 * app name from a row's txtName. Fetches finish on other threads, so every test either waits with
 * waitFor or idles the main looper before it asserts.
 */
package prank.editor.mobilenumbertracker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prank.editor.mobilenumbertracker.AppTestBase;
import prank.editor.mobilenumbertracker.R;
import prank.editor.mobilenumbertracker.c.AppConfig;
import prank.editor.mobilenumbertracker.c.SharedPrefs;
import prank.editor.mobilenumbertracker.d.AppItem;
import prank.editor.mobilenumbertracker.e.DataLoader;

public class AppGridTest extends AppTestBase {

    /**
     * Only rows that have been laid out are children, so row must be below getChildCount().
     */
    private static String name(GridView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void launcherShowsServerAppsCachesThemAndOpensTheClickedOne() throws Exception {
        // The broadcast is sent before setup so SplashActivity's receiver gets it once registered.
        // The network stays available.
        sendConnectivityBroadcast();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        GridView grid = splash.findViewById(R.id.rv_Applist);

        // The server returns three splash apps, and this waits until all three rows are drawn.
        waitFor(() -> grid.getChildCount() == 3);

        assertEquals("Call Recorder", name(grid, 1));
        assertEquals(3, AppConfig.splashApps.size());
        // A successful fetch also stores the raw JSON under "splash1_json", the same key
        // SplashActivity parses when it is offline.
        assertTrue(SharedPrefs.getInstance(splash).getValue("splash1_json").contains("QR Scanner"));
        // Row 1 is "Call Recorder". Clicking it should start a VIEW intent for that app's store
        // page.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.callrecorder", open.getDataString());
    }

    @Test
    public void offlineExitShowsCachedApps() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.getInstance(app).putValue("exit_json", "{\"data\":[{\"application_name\":\"Cached App\","
                + "\"application_link\":\"https://apps.example/cached\",\"icon_link\":\"https://apps.example/cached.png\"}]}");
        // A null active network makes the device count as offline, so ExitActivity has to use the
        // exit_json written above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sendConnectivityBroadcast();

        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        // Idling lets posted work run so the cached rows get drawn.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cached App", name(exit.findViewById(R.id.rv_Applist), 0));
    }

    @Test
    public void serverErrorCallsBackWithNullAndKeepsTheGrid() throws Exception {
        AppItem kept = new AppItem();
        kept.setName("Kept");
        AppConfig.splashApps.add(kept);
        // With app id 999 the fetch fails, as the null answer asserted below shows.
        AppConfig.appId = "999";
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        final List<ArrayList<AppItem>> answers = new ArrayList<>();
        // Callback wraps the activity as its Context, so DataLoader can use it. It records each
        // raw answer and passes it on to splash.onSplashData, so the test sees both the null and
        // its effect on the grid.
        class Callback extends ContextWrapper implements DataLoader.DataCallback {
            Callback() {
                super(splash);
            }

            @Override
            public void onSplashData(ArrayList<AppItem> apps) {
                answers.add(apps);
                splash.onSplashData(apps);
            }

            @Override
            public void onExitData(ArrayList<AppItem> apps) {
            }
        }

        // Calling DataLoader directly, instead of through checkAndLoad, lets the raw answer be
        // captured.
        new DataLoader().fetchSplashData(new Callback(), "/app_link/prankeditor_splash1/");
        waitFor(() -> !answers.isEmpty());

        assertNull(answers.get(0));
        GridView grid = splash.findViewById(R.id.rv_Applist);
        shadowOf(Looper.getMainLooper()).idle();
        // "Kept" was drawn in onCreate from AppConfig.splashApps, and a null answer must leave it
        // as the only row.
        assertEquals(1, grid.getChildCount());
        assertEquals("Kept", name(grid, 0));
    }

    @Test
    public void trendingOpensExitWhereOnlySkipCloses() throws Exception {
        sendConnectivityBroadcast();
        MainActivity form = Robolectric.setupActivity(MainActivity.class);
        form.findViewById(R.id.btnTrending).performClick();
        // Building TrendingActivity from the Intent that the form started gives it that exact
        // Intent.
        TrendingActivity trending = Robolectric.buildActivity(TrendingActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();

        // peek does not consume the started Intent, so getNextStartedActivity below still returns
        // it.
        waitFor(() -> shadowOf(trending).peekNextStartedActivity() != null);

        assertTrue(trending.isFinishing());
        // The server returns two exit apps, and onExitData stores them before ExitActivity opens.
        assertEquals(2, AppConfig.exitApps.size());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(trending).getNextStartedActivity()).setup().get();
        assertEquals("Photo Editor", name(exit.findViewById(R.id.rv_Applist), 0));
        // In trending mode Back does nothing, so the test goes on to check that Skip is shown and
        // is the only way out.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        View skip = exit.findViewById(R.id.btn_Skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backFromFormOpensExitWhichClosesOnSecondBackWithinTwoSeconds() {
        MainActivity form = Robolectric.setupActivity(MainActivity.class);
        form.onBackPressed();
        assertTrue(form.isFinishing());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Opened by Back from the form, without the trending extra, ExitActivity hides Skip.
        assertEquals(View.GONE, exit.findViewById(R.id.btn_Skip).getVisibility());

        // The first Back only shows the toast. The second Back, sent straight after and so within
        // two seconds, closes the screen.
        exit.onBackPressed();
        assertEquals("Press Again For Exit App!!", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void tokenRegistrationPostsAppIdAndDeviceId() throws Exception {
        // ANDROID_ID must be set before setup, because onCreate reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71b04d68");
        Robolectric.setupActivity(SplashActivity.class);

        // Registration runs off the main thread, so the test waits until the server has recorded
        // it.
        waitFor(() -> !server.registrations.isEmpty());

        assertEquals("109", server.registrations.get(0).get("app_id"));
        assertEquals("5f3a9c2e71b04d68", server.registrations.get(0).get("device_token"));
    }
}
