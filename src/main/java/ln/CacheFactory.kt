package ln

import android.content.Context
import okhttp3.Cache
import java.io.File

/** HTTP response caches of the SDK, one directory per name under the app's cache directory. */
object CacheFactory {
    private const val SIZE_BYTES = 5L * 1024 * 1024

    fun create(context: Context, name: String): Cache = Cache(File(context.cacheDir, "http-$name"), SIZE_BYTES)
}
