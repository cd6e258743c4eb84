package encoding

/** Bytes as upper-case hexadecimal text, two digits a byte (the form the kitchen display's checksums take). */
object HexEncoder {
    private val digits = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun encode(bytes: ByteArray): String {
        val out = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xFF
            out[i * 2] = digits[v ushr 4]
            out[i * 2 + 1] = digits[v and 0x0F]
        }
        return String(out)
    }
}
