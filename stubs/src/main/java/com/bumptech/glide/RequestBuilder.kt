// Stand-in for Glide's RequestBuilder (see Glide.kt): collects the model and options, then loads into a view or
// a target.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import java.net.URL
import java.util.WeakHashMap
import kotlin.concurrent.thread

class RequestBuilder<T> internal constructor(private val context: Context, private val asBitmap: Boolean) {
    private var model: Any? = null
    private var placeholder: Drawable? = null
    private var placeholderId = 0
    private var error: Drawable? = null
    private var errorId = 0
    private var scaleType: ImageView.ScaleType? = null

    fun load(model: Any?): RequestBuilder<T> = apply { this.model = model }

    fun apply(options: RequestOptions): RequestBuilder<T> = apply { if (options.centerCrop) scaleType = ImageView.ScaleType.CENTER_CROP }

    fun placeholder(drawable: Drawable?): RequestBuilder<T> = apply { placeholder = drawable }

    fun placeholder(resourceId: Int): RequestBuilder<T> = apply { placeholderId = resourceId }

    fun error(drawable: Drawable?): RequestBuilder<T> = apply { error = drawable }

    fun error(resourceId: Int): RequestBuilder<T> = apply { errorId = resourceId }

    fun centerCrop(): RequestBuilder<T> = apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    fun circleCrop(): RequestBuilder<T> = apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    fun fitCenter(): RequestBuilder<T> = apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    fun override(width: Int, height: Int): RequestBuilder<T> = this

    fun downsample(strategy: DownsampleStrategy): RequestBuilder<T> = this

    fun transform(vararg transformations: BitmapTransformation): RequestBuilder<T> = this

    fun into(view: ImageView) {
        scaleType?.let { view.scaleType = it }
        val token = Any()
        synchronized(pending) { pending[view] = token }
        showPlaceholder(view)
        load({ bitmap -> if (isCurrent(view, token)) view.setImageBitmap(bitmap) },
            { if (isCurrent(view, token)) showError(view) },
            { resourceId -> view.setImageResource(resourceId) },
            { drawable -> view.setImageDrawable(drawable) },
            { uri -> view.setImageURI(uri) })
    }

    @Suppress("UNCHECKED_CAST")
    fun <Y : Target<T>> into(target: Y): Y {
        val view = target.getView()
        showPlaceholder(view)
        load({ bitmap -> target.onResourceReady(bitmap as T) },
            { showError(view) },
            { resourceId -> BitmapFactory.decodeResource(context.resources, resourceId)?.let { target.onResourceReady(it as T) } ?: showError(view) },
            { drawable -> view.setImageDrawable(drawable) },
            { uri -> fetch(uri.toString(), { target.onResourceReady(it as T) }, { showError(view) }) })
        return target
    }

    private fun load(
        onBitmap: (Bitmap) -> Unit,
        onError: () -> Unit,
        onResource: (Int) -> Unit,
        onDrawable: (Drawable) -> Unit,
        onUri: (Uri) -> Unit,
    ) {
        when (val m = model) {
            null -> onError()
            is Int -> onResource(m)
            is Drawable -> onDrawable(m)
            is Bitmap -> onBitmap(m)
            is File -> onUri(Uri.fromFile(m))
            else -> {
                val text = m.toString()
                if (text.startsWith("http://") || text.startsWith("https://")) fetch(text, onBitmap, onError)
                else if (asBitmap) fetch(text, onBitmap, onError) else onUri(Uri.parse(text))
            }
        }
    }

    /** Decodes the image at [address] off the main thread and hands the result back on it. */
    private fun fetch(address: String, onBitmap: (Bitmap) -> Unit, onError: () -> Unit) {
        thread(isDaemon = true, name = "image-load") {
            val bitmap = try {
                val uri = Uri.parse(address)
                if (uri.scheme == "http" || uri.scheme == "https") URL(address).openStream().use(BitmapFactory::decodeStream)
                else context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
            } catch (e: Exception) {
                null
            }
            main.post { if (bitmap != null) onBitmap(bitmap) else onError() }
        }
    }

    private fun showPlaceholder(view: ImageView) {
        when {
            placeholder != null -> view.setImageDrawable(placeholder)
            placeholderId != 0 -> view.setImageResource(placeholderId)
        }
    }

    private fun showError(view: ImageView) {
        when {
            error != null -> view.setImageDrawable(error)
            errorId != 0 -> view.setImageResource(errorId)
            else -> showPlaceholder(view)
        }
    }

    private fun isCurrent(view: ImageView, token: Any) = synchronized(pending) { pending[view] === token }

    private companion object {
        /** The latest request per view: a slow answer to an older request is dropped. */
        val pending = WeakHashMap<ImageView, Any>()
        val main = Handler(Looper.getMainLooper())
    }
}
