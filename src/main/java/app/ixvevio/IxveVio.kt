package app.ixvevio

import android.text.Spanned
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.urlLauncher.utils.LanguageCode
import androidx.core.text.HtmlCompat
import java.util.Locale

// Building localized links with language-specific URLs.

private val languagesAcceptedLang =
    setOf(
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
        LanguageCode.GR,
    )

/**
 * Builds a localized link with language-specific URL.
 * 
 * @param webUrlLangFormat The URL format with %s placeholder for language code
 * @param webUrl Fallback URL if language is not supported
 * @param html The HTML text with %s placeholder for the final URL
 * @param acceptableLangCodes Optional custom set of accepted language codes. Defaults to all supported languages
 */
fun buildLink(
    webUrlLangFormat: String,
    webUrl: String,
    html: String,
    acceptableLangCodes: Collection<LanguageCode> = languagesAcceptedLang,
): Spanned {
    // `country` holds the default locale's language code, uppercased, and `city` holds its country
    // code.
    val country = Locale.getDefault().language.uppercase(Locale.ROOT)
    val city = Locale.getDefault().country.uppercase(Locale.ROOT)

    val uri = when {
        // Portuguese maps to BR only in Brazil. Other Portuguese locales fall through to the
        // generic name match.
        country == "PT" && city == "BR" -> LanguageCode.BR
        country == "EL" -> LanguageCode.GR
        // Java Locale can report Indonesian under the legacy code "in", so both "IN" and "ID" map
        // to ID.
        country == "IN" -> LanguageCode.ID
        country == "ID" -> LanguageCode.ID
        country == "VI" -> LanguageCode.VN
        country == "JA" -> LanguageCode.JP
        // The any() check keeps valueOf from throwing IllegalArgumentException on a language with
        // no matching entry.
        LanguageCode.entries.any { it.name == country } -> LanguageCode.valueOf(country)
        else -> LanguageCode.OTHER
    }

    // OTHER, or any code missing from acceptableLangCodes, uses webUrl unchanged.
    val urlFinal = if (acceptableLangCodes.contains(uri)) {
        // Locale.ENGLISH keeps the format call from applying locale-specific formatting. For
        // example, pt-BR gives BR, and "%s" becomes "br".
        val ins = Locale.ENGLISH
        String.format(ins, webUrlLangFormat, uri.name.lowercase(Locale.ROOT))
    } else {
        webUrl
    }

    // html must hold exactly one %s for the final URL.
    return HtmlCompat.fromHtml(String.format(html, urlFinal), 0)
}

/**
 * Gets a localized string based on device language.
 * 
 * @param stringResources The StringProvider instance
 * @param resId The string resource ID to localize
 * @param fallbackResId Fallback string resource ID if language is not supported
 * @param acceptableLangCodes Optional custom set of accepted language codes
 */
fun getLocalizedString(
    stringResources: StringProvider,
    resId: Int,
    fallbackResId: Int,
    acceptableLangCodes: Collection<LanguageCode> = languagesAcceptedLang,
): String {
    val country = Locale.getDefault().language.uppercase(Locale.ROOT)
    val city = Locale.getDefault().country.uppercase(Locale.ROOT)

    val uri = when {
        country == "PT" && city == "BR" -> LanguageCode.BR
        country == "EL" -> LanguageCode.GR
        country == "IN" -> LanguageCode.ID
        country == "ID" -> LanguageCode.ID
        country == "VI" -> LanguageCode.VN
        country == "JA" -> LanguageCode.JP
        // Same mapping as buildLink. Both copies must change together to keep links and strings
        // consistent.
        LanguageCode.entries.any { it.name == country } -> LanguageCode.valueOf(country)
        else -> LanguageCode.OTHER
    }

    return if (acceptableLangCodes.contains(uri)) {
        // resId must take one string argument, the lowercase code, for example "vn" for a
        // Vietnamese locale.
        stringResources.getString2(resId, uri.name.lowercase(Locale.ROOT))
    } else {
        stringResources.getString2(fallbackResId)
    }
}
