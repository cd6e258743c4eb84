/*
 * Saves the PosLink auto-print flag, then reloads the printer settings and pushes them to the
 * printer pool, all as one Completable.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class SavePosLinkPrinterSettingsCase(
    private val settingsRepository: SettingsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
    private val printerPool: PrinterPool
) : CompletableUseCase<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Boolean): Completable {
        return rxCompletable(dispatcher) {
            settingsRepository.setPoslinkAutoPrint(param)
        }.andThen(rxSingle(dispatcher) { settingsRepository.getAllPrinterSettings(true) })
            .flatMapCompletable {
                // fromAction runs the pool update once the settings list arrives. Any exception it
                // throws becomes an error of the returned Completable.
                Completable.fromAction {
                    printerPool.updatePrinters(listPrinterSettingses = it, newDefaultPrinterName = null)
                }
            }
    }
}
