package com.valsalia.domain

/**
 * Checks the shape of an e-mail address before it is sent to the backend.
 */
object EmailValidator {
    private val EMAIL = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    /** A local part, an @ and a domain with a dot-separated top level of two letters or more. */
    @JvmStatic
    fun isValid(email: CharSequence?): Boolean = email != null && EMAIL.matches(email.trim())

    /** Four dot-separated numbers from 0 to 255, as a customer display's IPv4 address is entered. */
    @JvmStatic
    fun isValidIpAddress(ip: CharSequence): Boolean =
        ip.split('.').let { parts -> parts.size == 4 && parts.all { it.length in 1..3 && it.all(Char::isDigit) && it.toInt() <= 255 } }

    /** A business name may not carry markup brackets or control characters. */
    @JvmStatic
    fun isValidBusinessName(name: CharSequence): Boolean = name.none { it == '<' || it == '>' || it.isISOControl() }
}
