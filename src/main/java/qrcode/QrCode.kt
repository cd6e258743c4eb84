package qrcode

/**
 * Turns a receipt's data into the text its QR code carries.
 */
interface QrCode<T> {
    fun serialize(data: T): String
}
