package bundles

import android.os.Bundle
import android.os.Parcelable

/** Bundle helpers under the name the screens and views call. */
object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleParcelables.getParcelable(bundle, key, clazz)
}
