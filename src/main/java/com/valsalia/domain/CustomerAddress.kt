package com.valsalia.domain

import com.valsalia.core.common.CountryCode

/**
 * Customer's address
 */
data class CustomerAddress(
    /**
     * Full address
     */
    val address: String,
    /**
     * City
     */
    val city : String,
    /**
     * State
     */
    val state: String,
    /**
     * Zip code
     */
    val zipCode: String,
    /**
     * Country
     */
    val country: CountryCode?,
) {
    /**
     * True if address is empty
     */
    val isEmpty get() = isEmptyFlag

    /**
     * Computed once at construction; every string must be empty and country null, so an address
     * holding only a country is not empty.
     */
    private val isEmptyFlag = address.isEmpty() &&
            city.isEmpty() &&
            state.isEmpty() &&
            zipCode.isEmpty() &&
            country == null

    /**
     * EMPTY is built to satisfy every isEmpty condition.
     */
    companion object {
        /**
         * Empty address
         */
        val EMPTY = CustomerAddress("", "","","", null)
    }
}
