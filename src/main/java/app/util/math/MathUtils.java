/*
 * Rounds a float to a given number of decimal places by scaling by a power of ten, rounding to an
 * int and scaling back.
 */
package app.util.math;

import kotlin.math.MathKt;

public abstract class MathUtils {

    public static final float roundToDecimals(float value, int numFractionDigits) {
        float factor = (float)Math.pow((double)10, (double)numFractionDigits);
        // For example, 3.14159 at 2 digits scales to 314.159, rounds to 314 and gives 3.14. A NaN
        // input makes roundToInt throw.
        return (float) MathKt.roundToInt(value * factor) / factor;
    }

}
