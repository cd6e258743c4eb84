/*
 * Names two registration form variants, SHORT and LONG.
 */
package com.valsalia.domain.service

enum class RegistrationFormType {
    SHORT,
    LONG
}
