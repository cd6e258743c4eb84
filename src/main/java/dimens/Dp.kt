package dimens

import android.content.res.Resources

/** This many density-independent pixels in screen pixels, rounded, at the device's display density. */
val Int.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)
