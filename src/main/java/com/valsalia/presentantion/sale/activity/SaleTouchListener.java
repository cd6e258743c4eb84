/*
 * Single-method callback that receives one touch position as a PointF.
 */
package com.valsalia.presentantion.sale.activity;

import android.graphics.PointF;

public interface SaleTouchListener {
    void onTouchPoint(PointF point);
}
