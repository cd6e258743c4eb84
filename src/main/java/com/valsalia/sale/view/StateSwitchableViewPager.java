/*
 * A view pager whose swiping can be turned off. setEnabled stores a flag that both touch hooks
 * check, and while it is false the pager neither intercepts nor handles touches.
 */
package com.valsalia.sale.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StateSwitchableViewPager  extends ViewPager {

    private boolean swipeEnabled;

    public StateSwitchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateSwitchableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Only the swipe flag changes. The call is not passed to super, so the view's own enabled
     * state stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
