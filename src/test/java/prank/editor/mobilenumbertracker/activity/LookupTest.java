/*
 * Robolectric tests of the lookup path from the form into DetailsActivity, and of the rating
 * dialog that Back on DetailsActivity opens. track fills in and submits the form, then builds
 * DetailsActivity from the Intent the form started, or returns null when nothing was started.
 * openRateDialog presses Back, moves the main looper clock on by a second and returns the latest
 * dialog, or null when none was shown. Each test then checks the cards, the toasts, the finishing
 * state and the stored SetRateUs flag.
 */
package prank.editor.mobilenumbertracker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prank.editor.mobilenumbertracker.AppTestBase;
import prank.editor.mobilenumbertracker.R;
import prank.editor.mobilenumbertracker.c.DefaultPrefs;

public class LookupTest extends AppTestBase {

    /**
     * A null result means the form rejected its input and started nothing.
     */
    private static DetailsActivity track(MainActivity form, String code, String number) {
        ((EditText) form.findViewById(R.id.etCountryCode)).setText(code);
        ((EditText) form.findViewById(R.id.etNumber)).setText(number);
        form.findViewById(R.id.btnTrack).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // setup() runs create, start and resume with the form's Intent, so DetailsActivity reads
        // the statics that the click has just set.
        return next == null ? null : Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
    }

    private static Dialog openRateDialog(DetailsActivity details) {
        details.onBackPressed();
        // idleFor moves the looper clock on by one second and runs everything posted with a delay
        // up to then, including a delayed dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startThenTrackShowsOperatorLogoLocationAndRegion() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.btn_Start).performClick();
        assertTrue(splash.isFinishing());
        MainActivity form = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        // "9810123456" is cut to the series "9810", and DetailsActivity looks it up under code 91.
        // The expected logo, location and region are what the details screen shows for that
        // series.
        DetailsActivity details = track(form, "91", "9810123456");

        assertEquals("9810", MainActivity.phoneNumber);
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardProvider).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.cardMessage).getVisibility());
        assertEquals(R.drawable.airtel, shadowOf(((ImageView) details.findViewById(R.id.imgProvider)).getDrawable()).getCreatedFromResId());
        assertEquals("Delhi", ((TextView) details.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("North India", ((TextView) details.findViewById(R.id.tvRegion)).getText().toString());
    }

    @Test
    public void unknownNumberShowsMessageCard() {
        // The series "1234" has no entry under 91, so only the message card is shown.
        DetailsActivity details = track(Robolectric.setupActivity(MainActivity.class), "91", "1234567890");

        assertEquals(View.GONE, details.findViewById(R.id.cardProvider).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardMessage).getVisibility());
    }

    @Test
    public void emptyNumberStaysOnFormWithToast() {
        MainActivity form = Robolectric.setupActivity(MainActivity.class);

        // An empty number makes the form show its toast and start nothing, so track returns null.
        assertNull(track(form, "91", ""));
        assertEquals("Please enter country code and mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void confirmNeedsStarsThenLowRatingThanksAndFinishes() {
        DetailsActivity details = track(Robolectric.setupActivity(MainActivity.class), "91", "9820000000");
        Dialog dialog = openRateDialog(details);

        // Confirming with no stars keeps the dialog open and asks for a rating.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        // Setting the stars changes the label at once, before confirm is pressed: 2 stars gives
        // "Dislike it.".
        assertEquals("Dislike it.", ((TextView) dialog.findViewById(R.id.txtRate)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals("Thanks for Review Us.", ShadowToast.getTextOfLatestToast());
        // A low rating thanks the user, finishes and stores SetRateUs as true, but opens no store
        // page.
        assertTrue(details.isFinishing());
        // The default is false, so this passes only if true was actually stored.
        assertTrue(DefaultPrefs.getBoolean(details, "SetRateUs", false));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void highRatingAlsoOpensStoreListing() {
        DetailsActivity details = track(Robolectric.setupActivity(MainActivity.class), "91", "9820000000");
        Dialog dialog = openRateDialog(details);

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.findViewById(R.id.confirm).performClick();

        assertTrue(details.isFinishing());
        assertTrue(DefaultPrefs.getBoolean(details, "SetRateUs", false));
        // Five stars also starts a market: Intent for the app's own package.
        assertEquals("market://details?id=prank.editor.mobilenumbertracker",
                shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void askMeLaterFinishesUnrated() {
        DetailsActivity details = track(Robolectric.setupActivity(MainActivity.class), "91", "9820000000");

        openRateDialog(details).findViewById(R.id.askmelater).performClick();

        assertTrue(details.isFinishing());
        // The default here is true, so a false result proves that false was actually written, not
        // merely left unset.
        assertFalse(DefaultPrefs.getBoolean(details, "SetRateUs", true));
    }

    @Test
    public void backOnceRatedFinishesWithoutDialog() {
        DetailsActivity details = track(Robolectric.setupActivity(MainActivity.class), "91", "9820000000");
        // With the flag already set, Back skips the dialog and just finishes.
        DefaultPrefs.setBoolean(details, "SetRateUs", true);

        assertNull(openRateDialog(details));
        assertTrue(details.isFinishing());
    }
}
