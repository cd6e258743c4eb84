package com.valsalia.domain.service

import com.valsalia.core.common.CountryCode

interface LookupTables {
    val labels: Map<*, *>
    val countries: Map<*, *>

    /**
     * Pairs a country code with its display name.
     */
    data class Country(
        val countryCode: CountryCode,
        val name: String,
    )
}
