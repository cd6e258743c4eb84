/*
 * Builds one LocalizedCountryNameService per requested locale and keeps it in a map of weak
 * references. The same instance comes back while something still holds it, and a fresh one is
 * built after it has been collected.
 */
package app.imaging

import android.content.Context
import com.valsalia.domain.service.CountryNameResolver
import com.valsalia.domain.service.LocalizedStringsFactory
import com.valsalia.domain.service.PrinterResources
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

internal class LocalizedCountryNamesProvider(
    private val context: Context,
    private val countryNameProvider: CountryNameResolver,
) : LocalizedStringsFactory {

    private val cache = ConcurrentHashMap<Locale, WeakReference<PrinterResources>>()

    private fun createCountryNames(locale: Locale): PrinterResources {
        return LocalizedCountryNameService(locale, context, countryNameProvider)
    }

    private fun getCachedCountryNames(locale: Locale): PrinterResources {
        val clRef: WeakReference<PrinterResources>? = cache[locale]
        // A missing entry and a cleared reference both fall through to the run block, which builds
        // a new service and overwrites the stale entry. Two threads asking for the same locale at
        // once may each build one; the map keeps the later write.
        clRef?.get()?.let { cachedCountryName: PrinterResources ->
            return cachedCountryName
        } ?: run  {
            val createdCountryName = createCountryNames(locale)
            cache[locale] = WeakReference(createdCountryName)
            return createdCountryName
        }
    }

    override fun getStrings(locale: Locale): PrinterResources {
        return getCachedCountryNames(locale)
    }
}
