/*
 * Gives a paint's text height as descent minus the negative ascent; an ascent of -8 and a descent
 * of 2 give 10.
 */
package app.display;

import android.text.TextPaint;

public abstract class TextMetrics {

    public static final float getTextHeight(TextPaint paint) {
        return measureHeight(paint);
    }

    private final static float measureHeight(TextPaint paint) {
        return paint.descent() - paint.ascent();
    }
}
