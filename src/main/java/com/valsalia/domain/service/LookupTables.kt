package com.valsalia.domain.service

import com.valsalia.core.common.CountryCode

interface LookupTables {
    /** Country codes by the ids the backend sends. */
    val labels: Map<String, CountryCode>

    /** Every country the POS offers, with its display name. */
    val countries: Map<CountryCode, Country>

    /**
     * Pairs a country code with its display name.
     */
    data class Country(
        val countryCode: CountryCode,
        val name: String,
    )
}
