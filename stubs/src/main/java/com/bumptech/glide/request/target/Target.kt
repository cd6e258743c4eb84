// Stand-in for Glide's Target (see ../../Glide.kt): where a loaded resource goes.
package com.bumptech.glide.request.target

import android.widget.ImageView

interface Target<R> {
    fun getView(): ImageView

    fun onResourceReady(resource: R)
}
