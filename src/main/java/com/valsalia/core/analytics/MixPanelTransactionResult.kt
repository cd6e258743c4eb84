/*
 * Transaction outcomes, each paired with the status label it reports.
 */
package com.valsalia.core.analytics

enum class MixPanelTransactionResult(val status: String) {
    SUCCESS("Success"),
    FAIL("Fail"),
    CANCEL("Cancel"),
    CANCELED_FROM_POS("Canceled from POS")
}
