// Stand-in for the support library's WakefulBroadcastReceiver (served only as an AAR): a BroadcastReceiver.
package android.support.v4.content;

import android.content.BroadcastReceiver;

/**
 * Lacks the real class's wake-lock helpers.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
