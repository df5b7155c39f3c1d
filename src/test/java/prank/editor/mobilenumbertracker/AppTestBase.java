/*
 * Gives every Robolectric subclass a fresh AppServer and resets the static AppConfig fields that
 * the app shares between activities. That way no test sees another test's server address, app id
 * or cached lists. sendConnectivityBroadcast reproduces the system's network notice, and waitFor
 * lets background network work post its results to the main looper before assertions run.
 */
package prank.editor.mobilenumbertracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prank.editor.mobilenumbertracker.c.AppConfig;
import standin.AppServer;

/** Starts the server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        // Every request the app makes goes to this test's server, whose port changes from test to
        // test.
        AppConfig.serverUrl = server.url();
        // Tests may change the app id, as AppGridTest does with 999 to get a failed fetch, so the
        // id is restored before each test.
        AppConfig.appId = "109";
        // These statics outlive a single test in the JVM, so they are emptied here to stop cached
        // apps leaking between tests.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the system does on a phone: the sticky connectivity broadcast. */
    protected static void sendConnectivityBroadcast() {
        // Being sticky, the broadcast is also delivered to a receiver registered later, such as
        // the one an activity registers in onResume.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper, giving the network threads time, until the condition holds (5 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // Idling runs the callbacks that network threads have posted to the main thread. The
            // sleep gives those threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the last round, so a condition that never holds
        // fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
