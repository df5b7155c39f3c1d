/*
 * A main method runs the single Start test with JUnitCore, prints the trace of each failure, and
 * exits with status 0 only when the test passed. Start inherits the server and AppConfig setup
 * from AppTestBase, opens SplashActivity, waits until the grid shows rows, and prints the title
 * and then the view tree below the content root, one indented line per view.
 */
package prank.editor.mobilenumbertracker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;

import prank.editor.mobilenumbertracker.activity.SplashActivity;

/**
 * Starts the app as a phone would: the server stand-in, the connectivity broadcast, then the
 * launcher under Robolectric; prints what its screen shows.
 */
public class Launcher {
    public static void main(String[] args) {
        // Running through JUnitCore, rather than calling start directly, makes the @Before and
        // @After methods of AppTestBase start and stop the server.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status lets a script see whether the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Start extends AppTestBase {
        @Test
        public void start() throws Exception {
            // The broadcast is sent before the activity is set up, so its receiver gets it as soon
            // as onResume registers it.
            sendConnectivityBroadcast();
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            final RecyclerView grid = splash.findViewById(R.id.rv_Applist);
            // If the grid stays empty for five seconds, the assertion in waitFor fails and main
            // prints the trace.
            waitFor(() -> grid.getChildCount() > 0);
            System.out.println(splash.getTitle());
            print(splash.findViewById(android.R.id.content), "");
        }

        private static void print(View view, String indent) {
            // Views with no id (View.NO_ID is -1) print no name. Others print the entry name of
            // their id, such as " #rv_Applist".
            String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // Each level of nesting adds two spaces of indent. Any view that is not VISIBLE,
            // whether INVISIBLE or GONE, is marked hidden.
            System.out.println(indent + view.getClass().getSimpleName() + id + text
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
