// Stand-in for Glide's RequestOptions (see ../Glide.kt): only center-crop and a size, which the plain loader
// reads as the view's scale type and ignores.
package com.bumptech.glide.request

class RequestOptions {
    var centerCrop = false
        private set

    fun override(width: Int, height: Int): RequestOptions = this

    fun centerCrop(): RequestOptions = apply { centerCrop = true }

    companion object {
        @JvmStatic
        fun centerCropTransform(): RequestOptions = RequestOptions().centerCrop()
    }
}
