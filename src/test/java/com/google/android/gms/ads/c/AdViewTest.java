/*
 * Robolectric tests that measure and lay out a b with the Robolectric application as context. The
 * b either holds a single 300×50 child that is visible or gone, or has no child and is given a d
 * size. Each test first measures with unspecified specs and then checks the pixel sizes and child
 * bounds.
 */
package com.google.android.gms.ads.c;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.google.android.gms.ads.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    /**
     * JUnit makes a new test instance for every test, so each test starts with an empty b.
     */
    private final b adView = new b(RuntimeEnvironment.getApplication());

    private View addChild(int visibility) {
        View child = new View(adView.getContext());
        child.setVisibility(visibility);
        // Fixed 300×50 layout params give the expected sizes in the tests below.
        adView.addView(child, new ViewGroup.LayoutParams(300, 50));
        return child;
    }

    private void measure() {
        // Unspecified specs set no limit from a parent, so the measured size comes from the
        // content alone.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        adView.measure(unspecified, unspecified);
    }

    @Test
    public void measuresToVisibleChildAndCentresIt() {
        View child = addChild(View.VISIBLE);
        measure();
        assertEquals(300, adView.getMeasuredWidth());
        assertEquals(50, adView.getMeasuredHeight());

        adView.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        adView.layout(0, 0, 320, 50);
        // The expected 10 and 310 are the 20 spare pixels of the 320-wide layout split evenly
        // around the 300-wide child.
        assertEquals(10, child.getLeft());
        assertEquals(310, child.getRight());
    }

    @Test
    public void goneChildWithoutAdSizeMeasuresToZeroAndIsNotLaidOut() {
        View child = addChild(View.GONE);
        measure();
        assertEquals(0, adView.getMeasuredWidth());
        assertEquals(0, adView.getMeasuredHeight());

        adView.layout(0, 0, 320, 50);
        // A right edge of 0 shows the child was never given bounds.
        assertEquals(0, child.getRight());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void withoutVisibleChildMeasuresToAdSizeInPixels() {
        // At the xhdpi density of 2, d(320, 50) gives 640 by 100 pixels through d.b and d.a, which
        // round dp times density.
        adView.setAdSize(new d(320, 50));
        measure();
        assertEquals(640, adView.getMeasuredWidth());
        assertEquals(100, adView.getMeasuredHeight());
    }
}
