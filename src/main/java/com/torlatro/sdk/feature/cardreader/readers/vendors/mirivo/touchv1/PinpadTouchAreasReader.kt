package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.content.Context
import android.graphics.Rect

/** The pinpad's touch areas, each a rectangle on the reader's screen. */
internal interface PinpadTouchAreasReader {
    fun read(): List<Rect>

    companion object {
        /**
         * The touch areas of the device the pinpad runs on: while the pinpad is configured it takes
         * the touches of the whole screen, read from the display each time, so a rotation or size
         * change is followed.
         */
        fun create(context: Context): PinpadTouchAreasReader = object : PinpadTouchAreasReader {
            override fun read(): List<Rect> {
                val metrics = context.resources.displayMetrics
                return listOf(Rect(0, 0, metrics.widthPixels, metrics.heightPixels))
            }
        }
    }
}
