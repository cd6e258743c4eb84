/*
 * Supplies printer resources as a LocalizedCountryNameService; each provideStrings call builds a
 * new one using the default locale read at that moment.
 */
package app.imaging

import android.content.Context
import com.valsalia.domain.service.CountryNameResolver
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.PrinterResources
import java.util.Locale

class CountryNameServiceFactory(
    private val context: Context,
    private val countryNameProvider: CountryNameResolver
) : LocalizedStringsProvider {

    override fun provideStrings(): PrinterResources =
        LocalizedCountryNameService(Locale.getDefault(), context, countryNameProvider)
}
