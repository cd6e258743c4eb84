package com.valsalia.domain

/**
 * Checks the shape of an e-mail address before it is sent to the backend, and the other typed-in
 * values the screens check and convert (display address, business name, printer command bytes).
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

    /** Printer command bytes as they are edited: two-digit uppercase hex values joined by commas, e.g. "1B,40". */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString(",") { "%02X".format(it.toInt() and 0xFF) }

    /**
     * The bytes of hex text written as [bytesToHex] writes it (commas and blanks are skipped). Text with
     * a non-hex digit or an odd number of digits gives [fallback], or throws when there is none.
     */
    @JvmStatic
    fun hexToBytes(text: String, fallback: ByteArray?): ByteArray {
        val digits = text.filterNot { it == ',' || it.isWhitespace() }
        if (digits.length % 2 != 0 || digits.any { Character.digit(it, 16) < 0 }) {
            return fallback ?: throw IllegalArgumentException("Not hex bytes: $text")
        }
        return ByteArray(digits.length / 2) { i -> digits.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
    }

    /**
     * A decimal typed with exactly three fraction digits ("7.500", "7,500") as thousandths (7500): the
     * separator is dropped and the digits read. With [hasFraction] false the text is whole units.
     */
    @JvmStatic
    fun parseDecimal(text: String, hasFraction: Boolean): Long {
        val digits = text.filter(Char::isDigit)
        if (digits.isEmpty()) return 0L
        return if (hasFraction) digits.toLong() else digits.toLong() * 1000L
    }

    /** [value] negated when [negative]. */
    @JvmStatic
    fun withSign(value: Long, negative: Boolean): Long = if (negative) -value else value

    /**
     * Thousandths written back with [delimiter] ("7.5" for 7500 when [trimZeros], else "7.500"); a
     * negative value gets a leading minus.
     */
    @JvmStatic
    fun formatDecimal(value: Long, trimZeros: Boolean, delimiter: String): String {
        val magnitude = kotlin.math.abs(value)
        val whole = magnitude / 1000L
        var fraction = (magnitude % 1000L).toString().padStart(3, '0')
        if (trimZeros) fraction = fraction.trimEnd('0')
        val sign = if (value < 0) "-" else ""
        return if (fraction.isEmpty()) "$sign$whole" else "$sign$whole$delimiter$fraction"
    }
}
