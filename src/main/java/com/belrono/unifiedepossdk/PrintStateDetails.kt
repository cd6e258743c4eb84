/*
 * Describes one update of a print job: its status, plus a failure cause and message, both
 * nullable.
 */
package com.belrono.unifiedepossdk

data class PrintStateDetails(
    val receiptId: String?,
    val status: PrintStatus,
    val printFailure: PrintFailure?,
    val errorMessage: String?,
) {
    /**
     * Printed and Failed are the only final statuses.
     */
    enum class PrintStatus(val isFinal: Boolean) {
        Pending(false),
        ConnectingToPrinter(false),
        Printing(false),
        Printed(true),
        Failed(true)
    }

    /**
     * Other covers causes not listed.
     */
    enum class PrintFailure {
        NetworkError,
        Busy,
        OutOfPaper,
        Overheated,
        CoverOpen,
        LowBattery,
        Other
    }
}
