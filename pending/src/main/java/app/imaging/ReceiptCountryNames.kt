/*
 * Supplies printer strings for the receipt language. It starts with a LocalizedCountryNameService
 * for the device's default locale. Each time the MainInteractor2 stream emits a language,
 * LocaleMapper maps it to a Locale and a new instance replaces the old one. provideStrings returns
 * whichever instance was set last.
 */
package app.imaging

import android.content.Context
import com.valsalia.domain.interactor.main.MainInteractor2
import com.valsalia.domain.service.CountryNameResolver
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.PrinterResources
import com.valsalia.domain.utils.LocaleMapper
import java.util.Locale
import timber.log.Timber

class ReceiptCountryNames(
    private val context: Context,
    private val countryNameProvider: CountryNameResolver,
    observeReceiptLangCase: MainInteractor2
) : LocalizedStringsProvider {

    /**
     * Volatile so that threads calling provideStrings see the instance written by the stream
     * callback.
     */
    @Volatile
    private var countryNames: PrinterResources = createCountryNames(Locale.getDefault())

    init {
        observeReceiptLangCase.execute(
            Unit,
            ::onError,
        ) {
            countryNames = createCountryNames(locale = LocaleMapper.toLocale(it))
        }
    }

    private fun onError(it: Throwable) {
        Timber.e(it)
    }

    private fun createCountryNames(locale: Locale): LocalizedCountryNameService {
        return LocalizedCountryNameService(locale, context, countryNameProvider)
    }

    override fun provideStrings(): PrinterResources = countryNames
}
