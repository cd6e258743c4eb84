/*
 * Lists the outcomes of OfflineReceiptData.evaluate: one object per failed check, in the order
 * evaluate tests them, plus Approved when all checks pass.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt

sealed class OfflineReceiptResult {
    object MissingInput : OfflineReceiptResult()
    object UnsupportedEntryMode : OfflineReceiptResult()
    object BlockedAid : OfflineReceiptResult()
    object TvrMismatch : OfflineReceiptResult()
    object TsiMismatch : OfflineReceiptResult()
    object ExpiredCard : OfflineReceiptResult()
    object Approved : OfflineReceiptResult()
}
