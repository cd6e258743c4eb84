/*
 * Accepts a tax identifier by shape alone: nine characters, each uppercase or a digit, starting or
 * ending uppercase, so 12345678Z passes.
 */
package com.valsalia.domain.utils

object TaxIdValidator {
    private val dniRegex = Regex("^(\\d{8})([A-Z])$")
    private val cifRegex = Regex("^([ABCDEFGHJKLMNPQRSUVW])(\\d{7})([0-9A-J])$")
    private val nieRegex = Regex("^[XYZ]\\d{7,8}[A-Z]$")

    fun isValid(input: String): Boolean {
        return input.length == 9 &&
            input.all { it.isUpperCase() || it.isDigit() } &&
            (input.first().isUpperCase() || input.last().isUpperCase())
    }
}
