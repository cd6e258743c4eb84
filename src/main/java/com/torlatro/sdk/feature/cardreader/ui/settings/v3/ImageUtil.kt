package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.graphics.Bitmap

/**
 * The file cache behind the v3 tipping settings images: downloads an image once and reads it
 * back as a bitmap.
 */
internal interface ImageUtil {

    /** Downloads [url] and stores it under [imageName]; a failed download leaves the cache as it was. */
    suspend fun downloadAndCacheImage(url: String, imageName: String)

    /** The image cached under [imageName], or null when none is cached or it cannot be decoded. */
    suspend fun getCachedBitmap(imageName: String): Bitmap?
}
