/*
 * Immutable customer record holding profile, contact, balance, visit and tax-identity data. A
 * blank instance comes from empty(). Two derived values, a preferred display name and a
 * not-yet-saved flag, read from the stored fields.
 */
package com.valsalia.domain

import com.valsalia.core.common.CountryCode
import java.util.Date

data class Customer(
    val id: Long,
    val publicId: String,
    val freeNumber: String?,
    val name: String?,
    val nameByMerchant: String?,
    val email: String?,
    val isEmailConfirmed: Boolean,
    val balance: Long,
    val note: String?,
    val visits: Int,
    val birthDay: Date?,
    val lastVisit: Date?,
    val address: CustomerAddress,
    val customerCode: String,
    val vatNumber: String,
    val isNameEditable: Boolean = true,
    val idType: SpainIdType?,
    val idIssuingCountry: CountryCode? = null,
    val phone: String? = null,
    val companyName: String? = null,
) {
    companion object {
        /**
         * Blank customer with id 0, so isNew is true; phone, companyName and isNameEditable keep
         * their constructor defaults.
         */
        fun empty() = Customer(
            id = 0,
            publicId = "",
            freeNumber = "",
            name = "",
            nameByMerchant = "",
            isEmailConfirmed = false,
            email = "",
            balance = 0L,
            note = "",
            visits = 0,
            birthDay = null,
            lastVisit = null,
            address = CustomerAddress.EMPTY,
            customerCode = "",
            vatNumber = "",
            idType = null,
            idIssuingCountry = null,
        )
    }

    /**
     * Prefers the merchant's name for the customer and falls back to the customer's own name. For
     * example, nameByMerchant "" and name "Ann" give "Ann", and null or empty in both gives null.
     */
    val displayName: String?
        get() = nameByMerchant
            ?.takeIf { it.isNotEmpty() }
            ?: name?.takeIf { it.isNotEmpty() }

    /**
     * Computed once per constructor call from id, which copy() also goes through; it is not a
     * constructor parameter, so equals ignores it.
     */
    val isNew: Boolean = id == 0L
}
