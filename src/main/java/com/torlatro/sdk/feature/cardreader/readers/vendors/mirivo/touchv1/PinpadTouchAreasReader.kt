package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.graphics.Rect

/** The pinpad's touch areas, each a rectangle on the reader's screen. */
internal interface PinpadTouchAreasReader {
    fun read(): List<Rect>
}
