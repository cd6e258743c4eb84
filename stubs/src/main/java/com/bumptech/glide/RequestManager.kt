// Stand-in for Glide's RequestManager (see Glide.kt): starts drawable or bitmap requests.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class RequestManager internal constructor(private val context: Context) {

    fun load(model: Any?): RequestBuilder<Drawable> = RequestBuilder<Drawable>(context, false).load(model)

    fun asBitmap(): RequestBuilder<Bitmap> = RequestBuilder(context, true)
}
