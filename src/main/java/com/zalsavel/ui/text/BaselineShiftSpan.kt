/*
 * Shifts the text's baseline by scale times the paint's ascent, which is negative, so a positive
 * scale raises the text. Measuring and drawing apply the same shift.
 */
package com.zalsavel.ui.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class BaselineShiftSpan(private val scale: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.baselineShift += (paint.ascent() * scale).toInt()
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.baselineShift += (paint.ascent() * scale).toInt()
    }
}
