/*
 * A ViewGroup that lays out one ad view and keeps the ad's listener, size and unit id in a
 * delegate object. Measuring takes the size of the first child when it is visible, or else the
 * configured ad size converted for the current context. Layout then centers that same child inside
 * the bounds.
 */
package com.google.android.gms.ads.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d;
import com.google.android.gms.internal.acd;
import com.google.android.gms.internal.aqo;
import com.google.android.gms.internal.jm;

@aqo
public final class b extends ViewGroup {
    /**
     * Created in the constructor; each getter and setter forwards to it.
     */
    private acd a;

    public final a_2 getAdListener() {
        return this.a.b();
    }

    public final d getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    // Centers the single child inside this layout.
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only child 0 is placed. A GONE child is skipped and gets no layout.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // The leftover space is split evenly. For example, a parent 320 wide with a child 300
            // wide gives childLeft (320 - 300) / 2 = 10, so the child spans 10 to 310.
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View childAt = getChildAt(0);
        int width;
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            // Without a visible child, fall back to the configured ad size.
            d adSize;
            // A NullPointerException raised while the size is read is logged and treated as having
            // no size, so measuring goes on rather than crashing.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                jm.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                // Height is already 0 from its initializer, so with no child and no size both
                // dimensions fall to the suggested minimums.
                width = 0;
            }
        }
        int max = Math.max(width, getSuggestedMinimumWidth());
        int maxHeight = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize caps the wanted size by the parent's spec. For example, 320 wanted under
        // AT_MOST 200 yields 200, while EXACTLY always yields the spec size.
        setMeasuredDimension(View.resolveSize(max, widthMeasureSpec), View.resolveSize(maxHeight, heightMeasureSpec));
    }

    public final void setAdListener(a_2 listener) {
        this.a.a(listener);
    }

    public final void setAdSize(d adSize) {
        // The delegate takes an array of sizes, so a single size is wrapped in a one-element
        // array.
        this.a.a(new d[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    protected b(Context context) {
        super(context);
        this.a = new acd();
    }
}
