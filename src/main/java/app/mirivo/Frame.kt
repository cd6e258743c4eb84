/*
 * Reads a response frame in place over a byte range: command at offset, a big-endian two-byte
 * sequence exposed as the code, a status byte, a two-byte payload size, the payload from offset+6,
 * and a final checksum byte. Command, sequence, size and checksum validity are computed once at
 * construction, and the other fields are read on each call. Payload access is bounded by the
 * declared size, not by length.
 */
package app.mirivo

import app.scanner.BufferWriter
import buffer.Buffer2
import card.tlv.TlvReader
import com.torlatro.sdk.feature.cardreader.readers.Checksums
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.io.toHexString
import java.io.IOException

// Layout: command (1 byte), sequence (2), status (1), payload size (2), payload, checksum (1).
internal class Frame(private val data: ByteArray, private val offset: Int = 0, private val length: Int = data.size) : MirivoResponse {

    /**
     * Masking keeps bytes above 0x7f positive, so 0x90 gives 144, not -112.
     */
    private val command: Short = (data[offset].toInt() and 0xff or 0).toShort()

    override fun getCommand(): Short = command

    /**
     * Big-endian: the bytes 0x01 0x02 give 258.
     */
    private val sequence: Int = ((data[offset + 1].toInt() and 0xff) shl 8) or (data[offset + 2].toInt() and 0xff)

    override fun getStatus(): Int = data[offset + 3].toInt() and 0xff

    private val size: Int = ((data[offset + 4].toInt() and 0xff) shl 8) or (data[offset + 5].toInt() and 0xff)

    override fun getSize(): Int = size

    /**
     * The checksum covers every byte of the range except the last one, which it is compared
     * against.
     */
    private val valid: Boolean = Checksums.checksum(data, offset, length - 1) == data[offset + length - 1]

    override fun isValid(): Boolean = valid

    /**
     * isAck is true only when the command byte is 0, whatever the status is.
     */
    private val success = command.toInt() == 0

    override fun isAck(): Boolean = success

    override fun getBytes(): ByteArray = data.copyOfRange(offset, length + offset)

    override fun getHeader(): TlvReader = TlvReader.FACTORY.newReader(data, offset + 6, size)

    override fun getCode(): Int = sequence

    override fun get(i: Int): Byte {
        // The index i counts from the payload start and is not checked against size.
        return data[offset + 6 + i]
    }

    /**
     * If size runs past the array, this yields fewer bytes instead of failing.
     */
    override fun getFields(): Sequence<Byte> = data.asSequence().drop(offset + 6).take(size)

    @Throws(IOException::class)
    override fun writeTo(writer: BufferWriter) = writer.writeBuffer(Buffer2.wrap(data, offset, length))

    override fun toString(): String = "0x${data.toHexString(offset, length)}"
}
