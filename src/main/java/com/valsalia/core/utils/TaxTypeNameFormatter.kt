package com.valsalia.core.utils

import java.util.Locale

/**
 * Turns a tax inclusion type's enum name into the word sent with analytics, e.g. "INCLUDED" gives
 * "Included".
 */
object TaxTypeNameFormatter {
    fun format(name: String): String = name.lowercase(Locale.ROOT).capitalize()
}
