/*
 * Lists the five registration form fields that the code can refer to.
 */
package com.valsalia.presentantion.login.loginregistration

internal enum class Field {
    EMAIL,
    PASSWORD,
    BUSINESS_NAME,
    COUNTRY,
    GDPR
}
