/*
 * Adapts an Android Bitmap into an ImageHandle by wrapping it in BitmapImage.
 */
package app.gateway

import android.graphics.Bitmap
import app.images.BitmapImage
import app.payments.ImageHandle

object BitmapWrappers {
    fun wrap(bitmap: Bitmap): ImageHandle = BitmapImage(bitmap)
}
