/*
 * Holds the fields entered for a new account registration, with one shared blank instance as a
 * starting value.
 */
package com.valsalia.domain.model.registration

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.BusinessType

data class NewAccount(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val businessName: String,
    val businessType: BusinessType?,
    val country: CountryCode,
    val notificationToken: String?,
    val referrerUrl: String,
) {
    companion object {
        /**
         * The blank value uses empty strings, a null business type and notification token, and
         * CountryCode.US.
         */
        private val EMPTY: NewAccount = NewAccount(
            email = "",
            password = "",
            firstName = "",
            lastName = "",
            phone = "",
            businessName = "",
            businessType = null,
            country = CountryCode.US,
            notificationToken = null,
            referrerUrl = "",
        )

        val empty get() = EMPTY
    }
}
