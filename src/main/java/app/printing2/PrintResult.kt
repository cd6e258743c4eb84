/*
 * Reports whether printing succeeded or failed, and the printer error type on failure.
 */
package app.printing2

import com.valsalia.printers.periphery.Printer

sealed class PrintResult {
    data object Success : PrintResult()
    data class Failure(val errorType: Printer.ErrorType) : PrintResult()
}
