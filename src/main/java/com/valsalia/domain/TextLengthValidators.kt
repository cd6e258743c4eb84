/*
 * Exposes a lambda that accepts strings from 1 to 20 characters long, inclusive.
 */
package com.valsalia.domain

private fun isValidLength(value: String) = value.length in 1..20

val lengthValidator = { value: String -> isValidLength(value) }
