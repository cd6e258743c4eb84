package com.valsalia.presentantion.login.presenter

/**
 * Identifies the login form's fields: email, password, business name, country and GDPR consent.
 */
enum class Field {
    EMAIL,
    PASSWORD,
    BUSINESS_NAME,
    COUNTRY,
    GDPR
}
