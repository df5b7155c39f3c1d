/*
 * Reads a country code and a mobile number from the form and, when both are filled in, stores the
 * code and the number's first four digits in public static fields before opening DetailsActivity,
 * which gets nothing through its Intent. The trending button opens TrendingActivity. Back always
 * leaves through ExitActivity and closes this screen.
 */
package prank.editor.mobilenumbertracker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import prank.editor.mobilenumbertracker.R;

public class MainActivity extends AppCompatActivity {
    // DetailsActivity looks the number's series (its first four digits) up under this country code.
    public static String phoneNumber, countryCode;
    EditText countryCodeText, numberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        countryCodeText = findViewById(R.id.etCountryCode);
        numberText = findViewById(R.id.etNumber);
        findViewById(R.id.btnTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so an input of only spaces counts as empty and gets the
                // toast.
                String code = countryCodeText.getText().toString().trim();
                String number = numberText.getText().toString().trim();
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(number)) {
                    Toast.makeText(MainActivity.this, "Please enter country code and mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    // The statics are shared by the whole process and are overwritten on every
                    // successful track, so the details screen always sees the latest submission.
                    countryCode = code;
                    // Only the series is kept. For example, "9810123456" gives "9810" and "98"
                    // stays "98". Math.min keeps substring from throwing on numbers shorter than
                    // four digits.
                    phoneNumber = number.substring(0, Math.min(4, number.length()));
                    startActivity(new Intent(MainActivity.this, DetailsActivity.class));
                }
            }
        });
        findViewById(R.id.btnTrending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TrendingActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // Finishing here means ExitActivity is not backed by the form, so leaving it does not
        // return to this screen.
        finish();
    }
}
