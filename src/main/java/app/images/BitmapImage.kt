package app.images

import android.graphics.Bitmap
import app.payments.ImageHandle

/** An [ImageHandle] over a bitmap in memory. */
class BitmapImage(val bitmap: Bitmap) : ImageHandle
