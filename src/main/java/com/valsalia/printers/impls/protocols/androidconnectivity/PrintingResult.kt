/*
 * Models the outcome of a print attempt: success, or a failure that carries a printer error type.
 */
package com.valsalia.printers.impls.protocols.androidconnectivity

import com.valsalia.printers.periphery.Printer

sealed class PrintingResult {
    data object Success:PrintingResult()
    data class Failure(val errorType:Printer.ErrorType):PrintingResult()
}
