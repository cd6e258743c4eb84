package bundles

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** Reads a Parcelable from a Bundle the same way on every API level. */
object BundleParcelables {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(key)?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
        }
}
