package com.valsalia.core.utils

import android.content.Context

import locale.ConfigurationHelper

import java.util.Locale

object LocaleProvider {
    fun getCurrentLocale(context: Context): Locale {
        // Falls back to the default locale when the configuration has no first locale.
        return ConfigurationHelper.getLocales(context.resources.configuration).getLocale(0) ?: LocaleConstants.defaultLocale
    }
}
