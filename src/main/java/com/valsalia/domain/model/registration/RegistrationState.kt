/*
 * Holds a registration form's account data, its GDPR consent flag, the current validation errors
 * and the blocked countries, starting from a shared empty state.
 */
package com.valsalia.domain.model.registration

import com.valsalia.core.common.CountryCode

data class RegistrationState(
    val account: NewAccount,
    val gdprAgreement: Boolean,
    val errors: Set<Error>,
    val blockedCountries: Set<CountryCode>
) {
    /**
     * Errors are kept in a Set, so each kind appears at most once in a state.
     */
    enum class Error {
        EMAIL_ALREADY_EXIST,
        ILLEGAL_EMAIL,
        EMPTY_EMAIL,
        EMPTY_PASSWORD,
        PASSWORD_TOO_SHORT,
        EMPTY_PHONE,
        PHONE_TOO_SHORT,
        EMPTY_FIRST_NAME,
        EMPTY_LAST_NAME,
        EMPTY_BUSINESS_NAME,
        ILLEGAL_BUSINESS_NAME,
        EMPTY_BUSINESS_TYPE,
        GDPR_AGREEMENT_REQUIRED,
        PASSWORD_START_OR_END_WITH_SPACE,
        SERVICE_UNAVAILABLE_IN_COUNTRY,
    }

    companion object {
        /**
         * The empty state starts with the blank account, no consent, no errors and no blocked
         * countries.
         */
        private val EMPTY = RegistrationState(
            account = NewAccount.empty,
            gdprAgreement = false,
            errors = emptySet(),
            blockedCountries = emptySet()
        )

        val empty get() = EMPTY
    }
}
