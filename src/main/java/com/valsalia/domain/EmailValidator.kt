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

    /** Command bytes as the printer settings show them: upper-case hex pairs joined by commas ("1B,40"). */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString(",") { "%02X".format(it.toInt() and 0xFF) }

    /**
     * Reads comma-separated hex pairs back; an empty text is no bytes. A part that is not one or two
     * hex digits gives [default], or an IllegalArgumentException without one.
     */
    @JvmStatic
    fun hexToBytes(hex: String, default: ByteArray?): ByteArray {
        val parts = hex.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return parts.map { part ->
            val value = part.takeIf { it.length <= 2 }?.toIntOrNull(16)
                ?: return default ?: throw IllegalArgumentException("Not a hex byte: $part")
            value.toByte()
        }.toByteArray()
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

    /** A business name may not carry markup brackets or control characters. */
    @JvmStatic
    fun isValidBusinessName(name: CharSequence): Boolean = name.none { it == '<' || it == '>' || it.isISOControl() }
}
