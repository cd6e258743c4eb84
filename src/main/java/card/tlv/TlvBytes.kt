/*
 * A TLV element whose value is a window of size bytes starting at offset in a shared data array.
 * getValue copies that window. read, decodeString, get and the iterator all work on the array in
 * place.
 */
package card.tlv

import java.nio.charset.Charset

class TlvBytes(
    private val tag: Long,
    @JvmField val typeCode: Int,
    private val tagNumber: Long,
    data: ByteArray,
    @JvmField val offset: Int,
    private val size: Int
) : TlvElement {
    override fun getTag(): Long = tag

    override fun getTagNumber(): Long = tagNumber

    override fun getSize(): Int = size

    @JvmField
    val data: ByteArray = data

    override fun getValue(): ByteArray = this.data.copyOfRange(this.offset, this.offset + this.size)

    override fun read(): TlvReader {
        return TlvReader.FACTORY.newReader(this.data, this.offset, this.size)
    }

    override fun decodeString(charset: Charset): String {
        return String(this.data, this.offset, this.size, charset)
    }

    /**
     * index counts from offset; for example, with offset 4, index 2 reads data[6].
     */
    override fun get(index: Int): Byte {
        return this.data[this.offset + index]
    }

    override fun iterator(): Iterator<Byte> {
        return ByteIterator()
    }

    inner class ByteIterator : Iterator<Byte> {
        @JvmField
        var index = 0

        override fun next(): Byte {
            val value: Byte = data[offset + index]
            this.index++
            return value
        }

        /**
         * Iteration stops after size bytes, so only bytes inside the window are ever returned.
         */
        override fun hasNext(): Boolean {
            return this.index < this@TlvBytes.size
        }
    }
}
