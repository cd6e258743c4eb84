package com.valsalia.presentantion.login.registration

/**
 * Immutable snapshot of the registration account form that the fragment renders: the five field
 * texts plus a set of error flags, where an empty set shows no errors.
 */
data class AccountInfoViewModel(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val errors: Set<Error>
) {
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
        PASSWORD_START_OR_END_WITH_SPACE,
        SERVICE_UNAVAILABLE_IN_COUNTRY
    }
}
