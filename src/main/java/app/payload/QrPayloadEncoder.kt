/*
 * Builds the text placed in a receipt QR code. A server-supplied code wins when present. Otherwise
 * five fields (store name, VAT number, UTC timestamp, total with tax and tax amount) are packed as
 * tag-length-value bytes. The result is Base64 when the constructor flag is set, else UTF-8 text.
 */
package app.payload

import android.util.Base64
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.formatMoney
import qrcode.QrCode
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class QrPayloadEncoder(private val base64: Boolean) : QrCode<SaudiArabiaReceiptQrDetail> {

    private val formatConfig = MoneyFormat(2, ".", "", 0, 0, "", false, false, true, false, emptyList())

    /**
     * Formats in UTC, so the literal 'Z' suffix matches the zone.
     */
    private val timestampFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).also {
        it.timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun serialize(data: SaudiArabiaReceiptQrDetail): String {
        return data.serverGeneratedQrCode ?: data.encodePayload()
    }

    private fun SaudiArabiaReceiptQrDetail.encodePayload(): String {
        val items = mutableListOf<Pair<Byte, String>>()
        items.add(1.toByte() to storeName)
        // A missing VAT number is sent as fifteen zeros, so tag 2 is always present.
        items.add(2.toByte() to (vatNumber ?: "000000000000000") )
        items.add(3.toByte() to timestampFormat.format(timestamp))
        items.add(4.toByte() to totalWithTax.formatMoney(formatConfig, true))
        items.add(5.toByte() to taxAmount.formatMoney(formatConfig, true))

        // Lengths count bytes, not characters, so non-ASCII store names give a larger length than
        // their character count.
        val qrByteItems: List<Pair<Byte, ByteArray>> = items.map { (type, data) ->
            type to data.toByteArray()
        }

        // Each entry is encoded as tag, length, value
        val payloadParts = qrByteItems.map { (type, data) ->
            byteArrayOf(type, data.size.toByte()) + data
        }

        // Fields are joined in tag order 1 to 5 with no separators.
        var result: ByteArray = byteArrayOf()
        for (item in payloadParts) {
            result += item
        }

        return if (base64) {
            // NO_WRAP leaves out line breaks, which would otherwise enter the QR payload.
            Base64.encodeToString(result, Base64.NO_WRAP)
        } else {
            result.toString(Charset.forName("utf-8"))
        }
    }

    companion object
}
