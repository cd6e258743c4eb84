package buffer

/**
 * A read-only run of bytes passed between the card-reader transports: [size] bytes of [data]
 * starting at [offset]. Wrapping does not copy; [slice] does.
 */
class Buffer2 private constructor(
    private val data: ByteArray,
    private val offset: Int,
    val size: Int,
) {
    /** Copies [length] bytes starting [offset] bytes into this buffer. */
    fun slice(offset: Int, length: Int): ByteArray =
        data.copyOfRange(this.offset + offset, this.offset + offset + length)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun wrap(data: ByteArray, offset: Int = 0, length: Int = data.size - offset): Buffer2 =
            Buffer2(data, offset, length)
    }
}
