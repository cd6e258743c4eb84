/*
 * Holds card data read during a transaction and decides whether it qualifies for an offline
 * receipt. evaluate runs rule checks in a fixed order against limits from a CardTransactionData
 * and returns the first failure as an OfflineReceiptResult, or Approved. Each check is public and
 * can also be called alone. The TVR and TSI checks compare hex strings bitwise against hex
 * filters, and the expiry check parses the private yyMMdd expiry date.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt

import transaction.CardTransactionData
import okio.ByteString.Companion.decodeHex
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class OfflineReceiptData(
    val cem: PaymentEntryMode? = null,
    val cvm: CardVerificationMethod? = null,
    val cardType: String? = null,
    val applicationName: String? = null,
    val aid: String? = null,
    val tsi: String? = null,
    val tvr: String? = null,
    val maskPan: String? = null,
    var referenceNumber: String? = null,
    private val aed: String? = null
) {

    /**
     * toString returns the display text, and OFFLINE_PIN and ONLINE_PIN both render as PIN.
     */
    enum class CardVerificationMethod(val method: String) {
        OFFLINE_PIN("PIN"),
        ONLINE_PIN("PIN"),
        SIGNATURE("Signature"),
        ON_DEVICE("OnDevice"),
        NO_CVM("None");

        override fun toString(): String {
            return method
        }
    }

    enum class PaymentEntryMode(val mode: String) {
        CHIP("EMV"),
        CONTACTLESS("CONTACTLESS_EMV"),
        SWIPE("MAGSTRIPE");

        override fun toString(): String {
            return mode
        }
    }

    /**
     * Zeroes the time of day so that dates compare by calendar day only.
     */
    private fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /**
     * Blocks by prefix: an AID starting with any listed entry is refused, and a blank AID is
     * always refused. An empty list allows any non-blank AID.
     */
    fun isAidAllowed(blockedAids: List<String>): Boolean {
        return if (aid.isNullOrBlank()) {
            false
        } else {
            blockedAids.none { aid.startsWith(it) }
        }
    }

    fun isExpiryValid(checkExpiry: Boolean): Boolean {
        if (!checkExpiry) return true
        val dateStr = aed
        if (dateStr == null || dateStr.length != 6) return false
        return try {
            val now = Calendar.getInstance()
            clearTime(now)
            val expiryDateFormat = SimpleDateFormat("yyMMdd", Locale.ROOT)
            val start = Calendar.getInstance()
            start.set(2000, 0, 1)
            // Pins two-digit years to 2000-2099, so 251231 parses as 31 December 2025.
            expiryDateFormat.set2DigitYearStart(start.time)
            val expiry = Calendar.getInstance()
            expiry.time = expiryDateFormat.parse(dateStr)
            clearTime(expiry)
            // Both sides are at midnight, so the card stays valid through its expiry day itself.
            now.timeInMillis <= expiry.timeInMillis
        } catch (_: Exception) {
            false
        }
    }

    fun isEntryModeSupported(supportedEntryModes: List<String>): Boolean {
        // A null entry mode never matches, so evaluate yields UnsupportedEntryMode.
        return supportedEntryModes.contains(cem?.mode)
    }

    fun evaluate(cardTransactionData: CardTransactionData?): OfflineReceiptResult {
        // Order matters: the first failing check decides the result, e.g. a blocked AID with a bad
        // TVR reports BlockedAid.
        return when {
            cardTransactionData == null ->
                OfflineReceiptResult.MissingInput

            !isEntryModeSupported(cardTransactionData.supportedEntryModes) ->
                OfflineReceiptResult.UnsupportedEntryMode

            !isAidAllowed(cardTransactionData.blockedAids) ->
                OfflineReceiptResult.BlockedAid

            !isTvrClear(cardTransactionData.tvrFilter) ->
                OfflineReceiptResult.TvrMismatch

            !matchesTsi(cardTransactionData.tsiFilter) ->
                OfflineReceiptResult.TsiMismatch

            !isExpiryValid(cardTransactionData.checkExpiry) ->
                OfflineReceiptResult.ExpiredCard

            else ->
                OfflineReceiptResult.Approved
        }
    }

    // For chip payments, every bit set in the filter must also be set in the TSI
    fun matchesTsi(tsiFilter: String?): Boolean {
        // Non-chip entry modes skip the TSI check entirely.
        if (cem != PaymentEntryMode.CHIP) return true
        if (tsiFilter.isNullOrEmpty()) return false
        return try {
            val filterBytes = tsiFilter.decodeHex().toByteArray()
            val tsiBytes = tsi?.takeIf { it.isNotEmpty() }?.decodeHex()?.toByteArray()
                ?: return false
            if (filterBytes.size != tsiBytes.size) return false
            // Example: TSI E800 with filter 6800 gives mask 6800, which equals the filter, so it
            // matches.
            val mask = ByteArray(tsiBytes.size) { i -> (tsiBytes[i].toInt() and filterBytes[i].toInt()).toByte() }
            mask.contentEquals(filterBytes)
        } catch (_: Exception) {
            false
        }
    }

    // No bit set in the filter may be set in the TVR
    fun isTvrClear(tvrFilter: String?): Boolean {
        // A missing or empty filter fails the check, so evaluate reports TvrMismatch.
        if (tvrFilter.isNullOrEmpty()) return false
        return try {
            val filterBytes = tvrFilter.decodeHex().toByteArray()
            val tvrBytes = tvr?.takeIf { it.isNotEmpty() }?.decodeHex()?.toByteArray()
                ?: return false
            if (filterBytes.size != tvrBytes.size) return false
            val mask = ByteArray(tvrBytes.size) { i -> (tvrBytes[i].toInt() and filterBytes[i].toInt()).toByte() }
            // Example: TVR 0000000400 with filter 0000000800 ANDs to all zeros, so it is clear;
            // the filter and TVR must have the same byte length.
            mask.all { it == 0.toByte() }
        } catch (_: Exception) {
            false
        }
    }
}
