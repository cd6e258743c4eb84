// Stand-in for Glide (com.bumptech.glide, not served by any registry): only the members the app calls. A request
// loads its model into an ImageView plainly: resource ids, drawables and bitmaps at once; http(s) addresses are
// fetched and decoded on a background thread; other strings, URIs and files go to ImageView.setImageURI. The
// placeholder shows until the image is there, the error drawable when it fails or the model is null. No cache,
// no transformations beyond the view's scale type.
package com.bumptech.glide

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

class Glide private constructor() {
    companion object {
        @JvmStatic
        fun with(context: Context): RequestManager = RequestManager(context)

        @JvmStatic
        fun with(view: View): RequestManager = RequestManager(view.context)

        @JvmStatic
        fun with(fragment: Fragment): RequestManager = RequestManager(fragment.requireContext())
    }
}
