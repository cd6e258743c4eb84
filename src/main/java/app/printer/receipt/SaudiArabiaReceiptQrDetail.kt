/*
 * Holds values for a receipt QR code, with two ratios chosen by whether a server-generated code is
 * present.
 */
package app.printer.receipt

data class SaudiArabiaReceiptQrDetail(
    val storeName: String,
    val vatNumber: String?,
    val timestamp: Long,
    val totalWithTax: Long,
    val taxAmount: Long,
    val serverGeneratedQrCode: String?,
) {
    val defaultRatio = if (serverGeneratedQrCode == null) 0.4 else 0.6
    val serverRatio = if (serverGeneratedQrCode != null) 0.8 else 0.6

    companion object
}
