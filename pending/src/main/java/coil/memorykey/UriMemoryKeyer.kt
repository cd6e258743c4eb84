/*
 * Turns a Uri into a memory-cache key string: its plain string form, except for android.resource
 * URIs, which carry an extra suffix.
 */
package coil.memorykey

import android.content.ContentResolver
import android.net.Uri
import coil.request.l_2
import coil.util.k_2

/** A [MemoryKeyer] implementation for [Uri] data. */
internal class UriMemoryKeyer : MemoryKeyer<Uri> {

    override fun key(data: Uri, options: l_2): String {
        return data.keyForUri(options)
    }

    fun Uri.keyForUri(options: l_2): String {
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Appends "-" and k_2.k of the resources configuration from options.g(), so this key
            // also depends on that configuration.
            return "$this-${k_2.k(options.g().resources.configuration)}"
        }

        return toString()
    }
}
