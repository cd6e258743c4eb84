/*
 * Returns the first locale of the context's configuration, falling back to LocaleConstants'
 * default when none is listed.
 */
package com.valsalia.core.utils

import android.content.Context

import androidx.core.os.ConfigurationCompat

import java.util.Locale

object LocaleProvider {
    fun getCurrentLocale(context: Context): Locale {
        return ConfigurationCompat.getLocales(context.resources.configuration).get(0) ?: LocaleConstants.getDefaultLocale()
    }
}
