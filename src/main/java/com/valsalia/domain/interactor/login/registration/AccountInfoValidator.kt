/*
 * Checks the account fields of a registration state and gathers the failures into a set of errors.
 * Only the fields in the passed set are checked. Email, password and phone each add at most one
 * error, because their checks are if/else chains. An email that passes EmailValidator is still run
 * against the companion's patterns.
 */
package com.valsalia.domain.interactor.login.registration

import com.valsalia.domain.EmailValidator
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.model.registration.RegistrationState.Error

class AccountInfoValidator {
    /**
     * Keeps only the digits, so "+1 (555) 12-3" becomes "1555123", which is seven digits.
     */
    private fun stripNonDigits(s: String) = s.replace("\\D".toRegex(), "")

    fun validate(
        state: RegistrationState,
        fields: Set<ValidateAccountInfoUseCase.Field>,
    ): Set<Error> {
        val errors = mutableSetOf<Error>()
        if (fields.contains(ValidateAccountInfoUseCase.Field.EMAIL)) {
            if (state.account.email.isEmpty()) {
                errors += Error.EMPTY_EMAIL
            } else if (EmailValidator.isValid(state.account.email)) with(EmailPatterns) {
                if (state.account.email.matches(testDomain()) ||
                    state.account.email.matches(repeatedCharacters()) ||
                    state.account.email.matches(gmailTypoDomain()) ||
                    state.account.email.matches(invalidTld())
                ) {
                    errors += Error.ILLEGAL_EMAIL
                }
            } else {
                errors += Error.ILLEGAL_EMAIL
            }
        }

        if (fields.contains(ValidateAccountInfoUseCase.Field.PASSWORD)) {
            val password = state.account.password
            if (password.isBlank()) {
                errors += Error.EMPTY_PASSWORD
            } else if (password.length < 8) {
                errors += Error.PASSWORD_TOO_SHORT
            } else if (password.length != password.trim().length) {
                errors += Error.PASSWORD_START_OR_END_WITH_SPACE
            }
        }

        if (fields.contains(ValidateAccountInfoUseCase.Field.FIRST_NAME) &&
            state.account.firstName.isBlank()
        ) {
            errors += Error.EMPTY_FIRST_NAME
        }

        if (fields.contains(ValidateAccountInfoUseCase.Field.LAST_NAME) &&
            state.account.lastName.isBlank()
        ) {
            errors += Error.EMPTY_LAST_NAME
        }

        if (fields.contains(ValidateAccountInfoUseCase.Field.PHONE)) {
            if (state.account.phone.isBlank()) {
                errors += Error.EMPTY_PHONE
                // Returns at once; phone is the last check, so the set is the same as if it fell
                // through.
                return errors
            } else if (stripNonDigits(state.account.phone).length < 8) {
                errors += Error.PHONE_TOO_SHORT
            }
        }

        return errors
    }

    companion object EmailPatterns {
        // Mistyped or invalid top-level domains
        fun invalidTld() = Regex(
            ".*\\.((.)|(con)|(con.)|(c0m)|(ccom)|(ciom)|(cok)|(cin)|(coom)" +
                "|(c9m)|(gom)|(fom)|(ocm)|(xom)|(ckm)|(col)|(cpm)|(comcom)" +
                "|(com.)|(cim)|(clm)|(com\\.te)|(vom)|(rt)|(ry)|(ri)|(ruu)" +
                "|(rru)|(tu)|(messi)|(laak))$"
        )

        fun repeatedCharacters() = Regex(".*@(.)\\1+\\.\\1+$")

        fun gmailTypoDomain() = Regex(".*@((gamil\\.com)|(gmailcom)|(g\\.mail))$")

        fun testDomain() = Regex(".*@(test\\..*)$")
    }
}
