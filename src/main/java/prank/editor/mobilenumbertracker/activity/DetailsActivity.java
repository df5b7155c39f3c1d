/*
 * Looks up the phone number and country code held in MainActivity's static fields in a local
 * database, then shows either a carrier logo with its location or a "no data" card. onCreate
 * resets the rate-dialog flag, prepares and requests an interstitial ad, binds the views and only
 * then loads the provider info. Back navigation depends on the stored "SetRateUs" preference. When
 * it is true, the activity shows the interstitial and finishes. Otherwise it schedules a one-time
 * rating dialog whose buttons finish the activity.
 */
package prank.editor.mobilenumbertracker.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import prank.editor.mobilenumbertracker.R;
import prank.editor.mobilenumbertracker.b.DataAdapter;
import prank.editor.mobilenumbertracker.c.DefaultPrefs;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Opened and closed within loadProviderInfo; only its first row is read.
     */
    Cursor cursor;
    ImageView providerImage;
    TextView locationText, regionText;
    DataAdapter dbHelper;
    CardView providerCard, messageCard;
    /**
     * Filled from the space-separated text in column 4 of the matched row.
     */
    String numberInfo, locationName, regionCode, regionSuffix;
    private h interstitialAd;
    /**
     * Static, so it is shared by every instance; onCreate resets it so each new screen can
     * schedule the dialog once.
     */
    public static Boolean rateDialogShown = false;
    private boolean rated;
    /**
     * Stays null until the delayed runnable builds the dialog, and onBackPressed uses that to
     * decide whether to schedule it.
     */
    private Dialog rateDialog;

    /**
     * Needs providerCard, messageCard, providerImage, locationText and regionText bound first,
     * because it writes to them straight away.
     */
    public void loadProviderInfo() {
        dbHelper = new DataAdapter(this);
        // createDatabase runs before open, and both run before the query.
        dbHelper.createDatabase();
        // Open the database
        dbHelper.open();
        cursor = dbHelper.queryByNumber(MainActivity.phoneNumber, MainActivity.countryCode);

        try {
            // Only country code "91" changes the cards; for any other code both cards keep their
            // layout defaults.
            if (MainActivity.countryCode.equalsIgnoreCase("91")) {
                // An empty result hides the provider card and shows the message card instead.
                if (cursor.getCount() <= 0) {
                    Log.e("onCreate: ", "no data found");
                    providerCard.setVisibility(View.GONE);
                    messageCard.setVisibility(View.VISIBLE);
                } else {
                    providerCard.setVisibility(View.VISIBLE);
                    messageCard.setVisibility(View.GONE);
                    cursor.moveToFirst();
                    // Column 3 is compared without regard to case, and the first branch that
                    // matches picks the drawable. Several names share one image, for example
                    // "DOLPHIN" and "TATA DOCOMO" both map to docomo.
                    if (cursor.getString(3).equalsIgnoreCase("Reliance")) {
                        providerImage.setImageResource(R.drawable.jeo);

                    } else if (cursor.getString(3).equalsIgnoreCase("idea")) {
                        providerImage.setImageResource(R.drawable.idea);


                    } else if (cursor.getString(3).equalsIgnoreCase("airtel")) {
                        providerImage.setImageResource(R.drawable.airtel);


                    } else if (cursor.getString(3).equalsIgnoreCase("reliance")) {
                        providerImage.setImageResource(R.drawable.jeo);


                    } else if (cursor.getString(3).equalsIgnoreCase("vodafone")) {
                        providerImage.setImageResource(R.drawable.vodafone);


                    } else if (cursor.getString(3).equalsIgnoreCase("aircel")) {
                        providerImage.setImageResource(R.drawable.aircel);


                    }  else if (cursor.getString(3).equalsIgnoreCase("RELIANCE CDMA")) {
                        providerImage.setImageResource(R.drawable.reliancemobilegsm);


                    } else if (cursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                        providerImage.setImageResource(R.drawable.bsnlgsm);


                    } else if (cursor.getString(3).equalsIgnoreCase("LOOP MOBILE")) {
                        providerImage.setImageResource(R.drawable.loopmobile);


                    } else if (cursor.getString(3).equalsIgnoreCase("TATA INDICOM")) {
                        providerImage.setImageResource(R.drawable.tataindicom);


                    } else if (cursor.getString(3).equalsIgnoreCase("DATACOM")) {
                        providerImage.setImageResource(R.drawable.datacom);


                    } else if (cursor.getString(3).equalsIgnoreCase("ETISALAT")) {
                        providerImage.setImageResource(R.drawable.etisalatindia);


                    } else if (cursor.getString(3).equalsIgnoreCase("DOLPHIN")) {
                        providerImage.setImageResource(R.drawable.docomo);


                    } else if (cursor.getString(3).equalsIgnoreCase("RELIANCE GSM")) {
                        providerImage.setImageResource(R.drawable.reliancemobilegsm);


                    } else if (cursor.getString(3).equalsIgnoreCase("UNINOR")) {
                        providerImage.setImageResource(R.drawable.uninor);


                    } else if (cursor.getString(3).equalsIgnoreCase("S TEL")) {
                        providerImage.setImageResource(R.drawable.stel);


                    } else if (cursor.getString(3).equalsIgnoreCase("MTS CDMA")) {
                        providerImage.setImageResource(R.drawable.mtsindia);


                    } else if (cursor.getString(3).equalsIgnoreCase("TATA DOCOMO")) {
                        providerImage.setImageResource(R.drawable.docomo);


                    } else if (cursor.getString(3).equalsIgnoreCase("CELLONE GSM")) {
                        providerImage.setImageResource(R.drawable.bsnlgsm);


                    } else if (cursor.getString(3).equalsIgnoreCase("PING CDMA")) {
                        providerImage.setImageResource(R.drawable.pingcdma);


                    } else if (cursor.getString(3).equalsIgnoreCase("SPICE")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);


                    } else if (cursor.getString(3).equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                        providerImage.setImageResource(R.drawable.ttewntyfour);


                    } else if (cursor.getString(3).equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                        providerImage.setImageResource(R.drawable.virginmobilegsm);


                    } else if (cursor.getString(3).equalsIgnoreCase("WIND")) {
                        providerImage.setImageResource(R.drawable.warid);


                    } else if (cursor.getString(3).equalsIgnoreCase("H3G")) {
                        providerImage.setImageResource(R.drawable.warid);


                    } else if (cursor.getString(3).equalsIgnoreCase("Mobilink")) {
                        providerImage.setImageResource(R.drawable.moblink);


                    } else if (cursor.getString(3).equalsIgnoreCase("Zong")) {
                        providerImage.setImageResource(R.drawable.zong);

                    } else if (cursor.getString(3).equalsIgnoreCase("SCOM")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);

                    } else if (cursor.getString(3).equalsIgnoreCase("Isle of Man")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);

                    } else if (cursor.getString(3).equalsIgnoreCase("Comcel")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);

                    } else if (cursor.getString(3).equalsIgnoreCase("DiGi")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);

                    } else if (cursor.getString(3).equalsIgnoreCase("RighTel")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);

                    }  else if (cursor.getString(3).equalsIgnoreCase("MTN Irancell")) {
                        providerImage.setImageResource(R.drawable.spicecommunications);

                    } else {
                        // Any provider name not listed above gets the notfound image.
                        providerImage.setImageResource(R.drawable.notfound);

                    }

                    // The text is split on single spaces, and the first three pieces are used. For
                    // example, "Delhi NCR Circle" gives location "Delhi" and region "NCR Circle".
                    // With fewer than three pieces the index throws before either setText runs,
                    // and the catch below absorbs it.
                    numberInfo = cursor.getString(4);
                    String[] parts = numberInfo.split(" ");
                    locationName = parts[0];
                    regionCode = parts[1];
                    regionSuffix = parts[2];
                    locationText.setText(locationName);

                    regionText.setText(regionCode + " " + regionSuffix);
                }
            }
        } catch (Exception e) {
            // Any failure inside the try is only printed, so card visibility already changed stays
            // as it is.
            e.printStackTrace();
        }
        // Runs after the try finishes or after its exception is caught.
        cursor.close();
        dbHelper.close();

    }

    /**
     * Does nothing once "SetRateUs" is stored as true, or while a dialog is already scheduled on
     * this or another instance.
     */
    public void showRateDialog() {
        rated = DefaultPrefs.getBoolean(this, "SetRateUs", false);
        if (!rated) {
            if (!rateDialogShown) {
                // The flag is set before posting, so several back presses within the one-second
                // delay schedule only one dialog.
                rateDialogShown = true;
                // The Handler is tied to the calling thread's looper, so the dialog is built one
                // second later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        rateDialog = new Dialog(DetailsActivity.this, R.style.FullHeightDialog);
                        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        rateDialog.setContentView(R.layout.rate_dialog);
                        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Both outside touches and the back key are blocked, so only the two
                        // buttons close the dialog.
                        rateDialog.setCanceledOnTouchOutside(false);
                        rateDialog.setCancelable(false);
                        final RatingBar bar = rateDialog.findViewById(R.id.ratingBar);
                        Button askMeLaterButton = rateDialog.findViewById(R.id.askmelater);
                        Button confirmButton = rateDialog.findViewById(R.id.confirm);

                        final TextView ratingText = rateDialog.findViewById(R.id.txtRate);

                        // The integer part of the rating picks the label. 0 hides it, 1 and 2 show
                        // dark red, 3 shows blue, and 4 and 5 show green. A half-star rating such
                        // as 3.5 truncates to 3.
                        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                ratingText.setVisibility(View.VISIBLE);
                                if ((int) ratingBar.getRating() == 0) {
                                    ratingText.setVisibility(View.INVISIBLE);
                                } else if ((int) ratingBar.getRating() == 1) {
                                    ratingText.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.darkred));
                                    ratingText.setText("Hate it.");

                                } else if ((int) ratingBar.getRating() == 2) {
                                    ratingText.setText("Dislike it.");
                                    ratingText.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.darkred));
                                } else if ((int) ratingBar.getRating() == 3) {
                                    ratingText.setText("It's Ok");
                                    ratingText.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.blue));
                                } else if ((int) ratingBar.getRating() == 4) {
                                    ratingText.setText("Liked it.");
                                    ratingText.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.green_notification));
                                } else if ((int) ratingBar.getRating() == 5) {
                                    ratingText.setText("Loved it.");
                                    ratingText.setTextColor(ContextCompat.getColor(DetailsActivity.this, R.color.green_notification));
                                }
                            }
                        });
                        askMeLaterButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Storing false means the dialog will be offered again on a later
                                // visit; this visit still ends.
                                DefaultPrefs.setBoolean(getApplicationContext(), "SetRateUs", false);
                                rateDialog.cancel();
                                setResult(RESULT_OK);
                                finish();

                            }
                        });

                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                float rating = bar.getRating();
                                // A rating of 0 only shows a toast and leaves the dialog open.
                                if (rating > 0) {
                                    // The comparison uses the raw float. A rating of 3.5 is
                                    // labeled "It's Ok" but still falls to the else branch and
                                    // opens the store.
                                    if (rating <= 3) {
                                        Toast.makeText(DetailsActivity.this, "Thanks for Review Us.", Toast.LENGTH_LONG).show();
                                        DefaultPrefs.setBoolean(getApplicationContext(), "SetRateUs", true);
                                        rateDialog.dismiss();
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        DefaultPrefs.setBoolean(getApplicationContext(), "SetRateUs", true);
                                        rateDialog.cancel();
                                        setResult(RESULT_OK);
                                        finish();
                                        // finish() only asks for the activity to close, so the
                                        // store activity is still started from this context.
                                        openPlayStore();
                                    }
                                } else {
                                    Toast.makeText(DetailsActivity.this, "Please select rating", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        rateDialog.show();
                    }
                }, 1000);

            }

        }
    }

    public void openPlayStore() {
        // Builds a market URI from this app's package name; when nothing can handle it, a toast is
        // shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void loadInterstitial() {
        // The ad unit id comes from the inter_admob string resource.
        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.inter_admob));
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            // Only callback c does anything: it calls loadAdRequest, so another request follows
            // each time c fires. Callbacks a and b are empty.
            @Override
            public void c() {
                loadAdRequest();
            }
        });
    }

    public void loadAdRequest() {
        // Builds a request with default builder settings. interstitialAd must already be set by
        // loadInterstitial.
        c_2 adRequest = new c_2.a().a();
        interstitialAd.a(adRequest);
    }


    public void showInterstitial() {
        // The ad is shown only when the object exists and its a() check returns true; otherwise
        // back navigation just finishes.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    public void onBackPressed() {
        if (DefaultPrefs.getBoolean(this, "SetRateUs", false)) {
            setResult(RESULT_OK);
            showInterstitial();
            finish();
        } else {
            // Once the dialog object exists, further back presses do nothing until a dialog button
            // finishes the activity.
            if (rateDialog == null) {
                showRateDialog();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Clears the shared flag left set by an earlier instance.
        rateDialogShown = false;
        // The interstitial must be created before loadAdRequest, which dereferences it.
        loadInterstitial();
        loadAdRequest();
        providerImage = findViewById(R.id.imgProvider);
        locationText = findViewById(R.id.tvLocation);
        regionText = findViewById(R.id.tvRegion);


        providerCard = findViewById(R.id.cardProvider);
        messageCard = findViewById(R.id.cardMessage);


        // Called last, after all the views it writes to are bound.
        loadProviderInfo();

    }
}
