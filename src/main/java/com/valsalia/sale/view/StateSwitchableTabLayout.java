/*
 * A tab layout that can be switched between an active and a locked state. While locked, it refuses
 * touch handling, greys the indicator and the selected tab's custom view, and places a full-size
 * view in the parent that absorbs clicks. setEnabled(true) reverses each of these steps.
 */
package com.valsalia.sale.view;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;

public class StateSwitchableTabLayout  extends TabLayout {

    /**
     * Both touch hooks defer to TabLayout only while this is true; setEnabled is the only code
     * that writes it.
     */
    private boolean enabledState;

    public StateSwitchableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateSwitchableTabLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enabledState) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabledState) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Applies the colour for an active tab's text; setEnabled calls it when re-enabling the
     * selected tab.
     */
    public static void setTabTextColor(Context context, TextView textView) {
        if ("world".equals("ukraine")) {
            textView.setTextColor(context.getResources().getColor(R.color.primary_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.primary_color_accent));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabledState = enabled;
        // The indicator takes the primary colour when enabled and grey when disabled.
        this.setSelectedTabIndicatorColor(enabled ? ResourceUtils.getColor(R.color.primary_color) : ResourceUtils.getColor(R.color.grey_disabled_dark));
        // A tab must be selected. Its custom view, if it has one, must contain views with the ids
        // text1 and icon1.
        View customTabView = this.getTabAt(this.getSelectedTabPosition()).getCustomView();
        if (customTabView != null) {
            TextView textView = (TextView) customTabView.findViewById(android.R.id.text1);
            ImageView image = (ImageView) customTabView.findViewById(android.R.id.icon1);
            // The icon's selected state follows enabled, so a selector drawable can show its
            // active look.
            image.setSelected(enabled);
            if (enabled) {
                setTabTextColor(this.getContext(), textView);
            } else {
                textView.setTextColor(this.getContext().getResources().getColor(R.color.grey_disabled_dark));
            }
        }

        // While disabled, a transparent overlay in the parent swallows all clicks
        if (enabled) {
            // The parent must be a ViewGroup. The overlay is found by its fixed id and removed, so
            // clicks reach the tabs again.
            View v = ((ViewGroup) this.getParent()).findViewById(1927);
            if (v != null) {
                ((ViewGroup) this.getParent()).removeView(v);
            }
        } else {
            View v = new View(this.getContext());
            v.setId(1927);
            // The overlay fills the parent. Its empty click listener makes it clickable, so it
            // takes the taps meant for the views below it.
            v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The overlay is added only once, so disabling repeatedly does not stack overlays.
            if (((ViewGroup) this.getParent()).findViewById(1927) == null) {
                ((ViewGroup) this.getParent()).addView(v);
            }
        }

    }
}
