/*
 * Builds country lookup tables from every CountryCode entry: a name-to-code map fixed at
 * construction, and a code-to-country map whose display names come from CountryNameProvider in the
 * current locale.
 */
package com.valsalia.data.repository

import android.content.Context
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.LocaleProvider
import com.valsalia.domain.service.CountryNameProvider
import com.valsalia.domain.service.LookupTables
import java.util.Locale

class CountryNameRepository(
    private val context: Context,
    private val nameProvider: CountryNameProvider,
) : LookupTables {
    /**
     * Built once. Keys are lowercased with Locale.ROOT so they don't change with the device
     * locale.
     */
    override val labels: Map<String, CountryCode> =
        CountryCode.entries.associateBy { it.name.lowercase(Locale.ROOT) }

    /**
     * Rebuilt on every read, so names follow a locale change, but each access asks the provider
     * once per entry.
     */
    override val countries: Map<CountryCode, LookupTables.Country>
        get() = CountryCode.entries
            .map { LookupTables.Country(it, getCountryName(it)) }
            .associateBy { it.countryCode }

    private fun getCountryName(countryCode: CountryCode): String {
        return nameProvider.getCountryName(countryCode, LocaleProvider.getCurrentLocale(context))
    }
}
