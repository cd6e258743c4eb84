package codec

import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import converter.TypeConverter
import kotlinx.serialization.json.Json
import device.HashUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Writer
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Codec for compressing/decompressing ReceiptOpenEntity to/from ByteArray.
 *
 * Stored form:
 * - GZIP compressed JSON
 * - Fallback on read: uncompressed JSON cut after the last `}`
 */
class ReceiptOpenEntityCodec : TypeConverter {

    private val json = Json {
        // Maps with non-primitive keys are written as arrays
        allowStructuredMapKeys = true
    }

    override fun elementType(): Class<*> = ByteArray::class.java

    override fun collectionType(): Class<*> = ReceiptOpenEntity::class.java

    override fun defaultValue(): Int? = null

    @Throws(IOException::class)
    override fun decode(type: Class<*>, value: Any?): Any? = decodeReceipt(type, value as ByteArray?)

    override fun encode(value: Any?): Any? = encodeReceipt(value as ReceiptOpenEntity?)

    /**
     * Parses a ReceiptOpenEntity from a ByteArray.
     *
     * Handles two formats:
     * 1. GZIP compressed JSON
     * 2. Uncompressed JSON, read up to and including the last `}`
     */
    @Throws(IOException::class)
    fun decodeReceipt(type: Class<*>, bs: ByteArray?): ReceiptOpenEntity? {
        if (bs == null) return null

        // The stored form is chosen by content, so compressed and uncompressed rows can both be
        // read.
        val jsonString = if (HashUtils.isGzip(bs)) {
            GZIPInputStream(ByteArrayInputStream(bs))
                .reader(StandardCharsets.UTF_8)
                .buffered()
                .use { it.readText() }
        } else {
            // Uncompressed: keep the text up to and including the last `}`
            val raw = String(bs, StandardCharsets.UTF_8)
            var truncated = ""
            // Scan from the end for the last `}` and drop anything after it, e.g. "{...}xyz"
            // becomes "{...}". With no `}` the text stays empty and parsing throws.
            for (i in raw.length - 1 downTo 0) {
                if (raw[i] == '}') {
                    truncated = raw.substring(0, i + 1)
                    break
                }
            }
            truncated
        }

        // The same Json instance is used for reading and writing, so structured map keys read back
        // as written.
        return json.decodeFromString(ReceiptOpenEntity.serializer(), jsonString)
    }

    /**
     * Serializes a ReceiptOpenEntity to a GZIP-compressed ByteArray.
     *
     * Reverse of [decodeReceipt] -- compresses the JSON representation
     * and returns the compressed bytes.
     */
    fun encodeReceipt(entity: ReceiptOpenEntity?): ByteArray? {
        if (entity == null) return null

        val outputStream = ByteArrayOutputStream()
        val gzipOut = GZIPOutputStream(outputStream)

        // Closing the writer also closes the GZIP stream, which writes the trailer. This must
        // happen before the bytes are taken, or the output is incomplete.
        gzipOut.writer(StandardCharsets.UTF_8).buffered().use { writer: Writer ->
            writer.write(json.encodeToString(ReceiptOpenEntity.serializer(), entity))
        }

        return outputStream.toByteArray()
    }
}
