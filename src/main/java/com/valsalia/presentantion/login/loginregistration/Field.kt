package com.valsalia.presentantion.login.loginregistration

/** The sign-up form's fields that a validation result can point at. */
enum class Field {
    EMAIL,
    PASSWORD,
    BUSINESS_NAME,
    COUNTRY,
    GDPR,
}
