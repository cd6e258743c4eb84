/*
 * Converts sp and dp values to pixels from display metrics.
 */
package app.ui.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public abstract class DimensionUtils {

    public static final float spToPx(Number value, Context context) {
        Resources resources;
        // A null context, or one with null resources, falls back to the system resources.
        if (context == null || (resources = context.getResources()) == null) {
            resources = Resources.getSystem();
        }
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP
        return TypedValue.applyDimension(2, value.floatValue(), resources.getDisplayMetrics());
    }

    /**
     * Example: 10 dp at density 2.75 is 27.5, which rounds to 28 px.
     */
    public static final int dpToPx(int dp) {
        // Display density of the system resources, rounded to whole pixels
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
