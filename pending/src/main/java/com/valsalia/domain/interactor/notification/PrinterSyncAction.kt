/*
 * Invoking runs one synchronize pass of the printer synchronizer.
 */
package com.valsalia.domain.interactor.notification

internal class PrinterSyncAction(private val sc: SynchronizeCase) {
    suspend operator fun invoke(): Unit = sc.getPrinterSynchronizer().synchronize()
}
