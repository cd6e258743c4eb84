/*
 * Picks a language-specific link or string from the device's default locale. resolveLanguageCode
 * turns the locale into a LanguageCode. Both public functions then use the lowercased code name
 * only when that code is in the accepted set, and otherwise take the fallback URL or resource.
 */
package app.localization

import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.urlLauncher.utils.LanguageCode
import java.util.Locale

object LocalizedLinkText {
    /**
     * Default accepted set; any code outside it, including OTHER, takes the fallback path.
     */
    private val supportedLanguages = setOf(
        LanguageCode.RU,
        LanguageCode.ES,
        LanguageCode.JA,
        LanguageCode.JP,
        LanguageCode.KO,
        LanguageCode.ID,
        LanguageCode.DE,
        LanguageCode.TH,
        LanguageCode.VN,
        LanguageCode.FR,
        LanguageCode.AR,
        LanguageCode.BR,
        LanguageCode.IT,
        LanguageCode.PL,
        LanguageCode.ZH,
        LanguageCode.GR
    )

    /**
     * Special cases run before the generic name match: pt with country BR gives BR, el gives GR,
     * in or id gives ID, vi gives VN and ja gives JP. For example, pt with country PT falls
     * through to the name match, and a language matching no entry yields OTHER.
     */
    private fun resolveLanguageCode(locale: Locale): LanguageCode {
        val code = locale.language.uppercase()
        val countryCode = locale.country.uppercase()
        return when {
            code == "PT" && countryCode == "BR" -> LanguageCode.BR
            code == "EL" -> LanguageCode.GR
            code == "IN" || code == "ID" -> LanguageCode.ID
            code == "VI" -> LanguageCode.VN
            code == "JA" -> LanguageCode.JP
            LanguageCode.entries.any { it.name == code } -> LanguageCode.valueOf(code)
            else -> LanguageCode.OTHER
        }
    }

    fun buildLinkText(
        primaryUrl: String,
        secondaryUrl: String,
        text: String,
        acceptableLangCodes: Collection<LanguageCode> = supportedLanguages,
    ): Spanned {
        val languageCode = resolveLanguageCode(Locale.getDefault())
        // primaryUrl is itself a format pattern that takes the lowercased code, e.g. de_DE gives
        // "de". The resulting URL then fills the placeholder in text.
        val formattedString = String.format(
            text,
            if (languageCode in acceptableLangCodes) {
                String.format(
                    Locale.ENGLISH,
                    primaryUrl,
                    languageCode.name.lowercase()
                )
            } else {
                secondaryUrl
            }
        )
        // Flag 0 is the legacy HTML mode, so markup in the formatted text becomes spans.
        return HtmlCompat.fromHtml(formattedString, 0)
    }

    fun getLocalizedString(
        stringResources: StringProvider,
        localizedResId: Int,
        fallbackResId: Int,
        acceptableLangCodes: Collection<LanguageCode> = supportedLanguages,
    ): String {
        val languageCode = resolveLanguageCode(Locale.getDefault())
        return if (languageCode in acceptableLangCodes) {
            stringResources.getString2(localizedResId, languageCode.name.lowercase())
        } else {
            stringResources.getString2(fallbackResId)
        }
    }
}
