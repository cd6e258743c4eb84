/*
 * Builds a TouchDelegate for a view whose touch area is grown evenly on both sides to at least 48
 * dp in height and in width.
 */
package app.ui.support;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import units.UnitConverter;

public abstract class TouchAreaUtils {

    public static final TouchDelegate expandTouchArea(View $this$expandTouchArea) {
        final Rect bounds = new Rect();
        $this$expandTouchArea.getHitRect(bounds);

        final int TOUCH_AREA_SIZE_DP = 48;

        final float size = UnitConverter.dpToPx($this$expandTouchArea.getContext(), TOUCH_AREA_SIZE_DP);

        if (size > bounds.bottom - bounds.top) {
            final float dy = (size - (bounds.bottom - bounds.top)) / 2;
            // Truncating and adding one rounds up, so the area never falls short: size 48 px and
            // height 30 give dy 9, delta 10, and a height of 50.
            final int delta = (int) dy + 1;
            bounds.top -= delta;
            bounds.bottom += delta;
        }

        if (size > bounds.right - bounds.left) {
            final float dx = (size - (bounds.right - bounds.left)) / 2;
            final int delta = (int) dx + 1;
            bounds.left -= delta;
            bounds.right += delta;
        }

        return new TouchDelegate(bounds, $this$expandTouchArea);
    }
}
