package attrs

import android.content.res.TypedArray

/** The colour set for the attribute at [index]; 0 (transparent) when the attribute is not set. */
fun TypedArray.getColorValue(index: Int): Int = getColor(index, 0)
