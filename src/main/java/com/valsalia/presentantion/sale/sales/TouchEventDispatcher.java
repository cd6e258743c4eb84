/*
 * Contract for a single hook that receives one Android MotionEvent per call.
 */
package com.valsalia.presentantion.sale.sales;

import android.view.MotionEvent;

public interface TouchEventDispatcher {
    void dispatchTouchEvent(MotionEvent ev);
}
