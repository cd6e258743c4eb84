package com.torlatro.sdk.meta

/**
 * Android releases the SDK tests the device against; [code] is the release's Build.VERSION.SDK_INT.
 */
enum class AndroidVersion(val code: Int) {
    KitKatWatch(20),
    Marshmallow(23),
    Nougat(24),
    Oreo(26),
    Pie(28),
    Android10(29),
    Android12(31),
}
