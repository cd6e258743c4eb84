/*
 * Measures the LinearLayout at a fixed aspect ratio, 1.5:1 width to height when wide and square
 * otherwise, by shrinking whichever side is too large before measuring the children. Setting
 * noScale turns the constraint off and measures normally.
 */
package com.valsalia.sale.fragments.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PinRootLayout extends LinearLayout {
    boolean wide;
    boolean noScale = false;

    public PinRootLayout(Context context) {
        super(context);
    }

    public PinRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWide(boolean wide) {
        this.wide = wide;
    }

    public void setNoScale(boolean noScale) {
        this.noScale = noScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (noScale) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }


        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float k = wide ? 1.5f : 1.f;
        // The largest width allowed by the height, rounded; for example, wide with 1200x600 gives
        // a max of 900, so the width becomes 900, while square with 500x800 keeps the width and
        // sets the height to 500.
        int max = (int) ((height * k) + 0.5);


        if (width > max) {
            width = max;
        } else {
            height = (int) ((width / k) + 0.5);
        }

        // EXACTLY forces the children to measure against the clamped size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
