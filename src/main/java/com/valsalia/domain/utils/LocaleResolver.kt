/*
 * Maps a three-letter language code to a Locale, with four codes fixed by hand and others matched
 * against the available locales, else the default locale.
 */
package com.valsalia.domain.utils

import java.util.Locale
import java.util.MissingResourceException

/**
 * Resolves a three-letter ISO language code into a [Locale].
 * Platform-agnostic — no Android dependencies.
 */
object LocaleResolver {
    fun resolve(code: String): Locale {
        return when (code) {
            "uzb" -> Locale("uz")
            "chn" -> Locale.SIMPLIFIED_CHINESE
            "zho" -> Locale.TRADITIONAL_CHINESE
            "kur" -> Locale("ku")
            else -> {
                Locale.getAvailableLocales().firstOrNull { locale ->
                    try {
                        // isO3Language throws for locales lacking a three-letter code, so those
                        // count as no match.
                        locale.isO3Language == code
                    } catch (_: MissingResourceException) {
                        false
                    }
                } ?: Locale.getDefault()
            }
        }
    }
}
