// Stand-in for Glide's BitmapImageViewTarget (see ../../Glide.kt): puts the loaded bitmap into the view; callers
// override setResource to show it otherwise.
package com.bumptech.glide.request.target

import android.graphics.Bitmap
import android.widget.ImageView

open class BitmapImageViewTarget(private val view: ImageView) : Target<Bitmap> {
    override fun getView(): ImageView = view

    override fun onResourceReady(resource: Bitmap) = setResource(resource)

    protected open fun setResource(resource: Bitmap) {
        view.setImageBitmap(resource)
    }
}
