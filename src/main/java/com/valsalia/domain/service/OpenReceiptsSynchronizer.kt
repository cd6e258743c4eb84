package com.valsalia.domain.service

import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.core.common.LogException
import com.valsalia.core.utils.subscribeCompletableLogged
import com.valsalia.domain.delayStream
import com.valsalia.domain.isFatal
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.retryCompletable
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.rx2.rxCompletable
import app.logging2.Logger
import remote.OpenReceiptRemote
import schedulers.ThreadSchedulers
import tracking.TimeTracker

/**
 * Sincroniza las open receipts con el servidor: envía las modificadas y borradas, aplica los
 * cambios recibidos y verifica que el conteo local coincida con el del servidor.
 */
class OpenReceiptsSynchronizer(
    private val lastTimeStampsRepository: LocalDataRepository,
    private val receiptRepository: ReceiptRepository2,
    private val receiptRemote: OpenReceiptRemote,
    private val timeRepository: TimeRepository,
    private val mismatchStreak: OpenReceiptsMismatchStreak,
) : ServiceLifecycle {

    private var syncDisposable: Disposable? = null
    private val restartRelay = PublishRelay.create<Unit>()
    /**
     * When true, the switchMap below subscribes to delayStream, which keeps producing retry
     * triggers. distinctUntilChanged keeps a repeated true from restarting the delay sequence.
     */
    private var armedSubject: Subject<Boolean> = BehaviorSubject.createDefault(false).toSerialized()
    private var scheduler = SharedScheduler(ThreadSchedulers.io())

    private suspend fun sendModifiedAndDeletedOpenReceipts() {
        val openReceipts = receiptRepository.getModifiedAndDeletedOpenReceipts()
        val deletedOpenReceiptsIds = openReceipts.deletedIds
        TimeTracker.track(deletedOpenReceiptsIds, timeRepository.currentTimeMillis())

        // 1) Último timestamp do servidor (pull)
        val lastTimeStamp = lastTimeStampsRepository.commitLocal()
        // The save time of each ticket sent, to tell a ticket changed here meanwhile.
        val tsSavedBySyncId = openReceipts.modified.associate { it.createdAt to it.sequenceNumber }

        // 2) Pull do servidor + push dos modificados+deletados
        val flow = receiptRemote.sendOpenReceipts(
            cursor = lastTimeStamp,
            modifiedOpenReceipts = openReceipts.modified,
            deletedOpenReceipts = openReceipts.deleted,
            deletedOpenReceiptsIds = deletedOpenReceiptsIds,
        )

        // 3) Por cada parte: aplica los cambios y guarda el timestamp recibido. El conteo del
        // servidor del último emit se usa para la verificación final.
        var serverReported = 0
        flow.collectIndexed { index, chunk ->
            // Sin timestamp previo (pull completo), borra las ya sincronizadas antes de aplicar
            // el primer bloque.
            if (lastTimeStamp == null && index == 0) {
                receiptRepository.deleteSyncedOpenReceipts()
            }
            receiptRepository.markAndMergeOpenReceipts(
                receipts = chunk.receipts,
                deletedSyncIds = chunk.deletedIds,
                tsSavedBySyncId = tsSavedBySyncId,
            )
            lastTimeStampsRepository.findByName(chunk.syncId)
            // Only the last chunk's count survives, and that is the one verified.
            serverReported = chunk.serverCount
        }

        // 4) Sólo se verifica el conteo cuando ya no quedan cambios pendientes.
        if (!receiptRepository.getModifiedAndDeletedOpenReceipts().isEmpty) return
        verifyCountMatchesServer(serverReported)
    }

    /**
     * Valida que el conteo nuestro de open-receipts **coincida con el server**.
     * Si no coincide tras reconciliar con la DB, lanza [CountMismatchException].
     */
    private suspend fun verifyCountMatchesServer(serverCount: Int) {
        if (receiptRepository.countOpenReceipts() == serverCount) {
            mismatchStreak.onMatch()
            return
        }
        // Reconciling the kept tickets with the DB changes them, so the count is taken again.
        val health = receiptRepository.reconcileOpenReceipts()
        val posCount = receiptRepository.countOpenReceipts()
        if (!health.isInSync) {
            Logger.error(
                throwable = LogException("Open receipts reconciled with DB: $health, POS = $posCount, Server = $serverCount")
            )
        }
        if (posCount == serverCount) {
            mismatchStreak.onMatch()
            return
        }
        // El timestamp se pone a null para forzar un pull completo en el siguiente ciclo.
        lastTimeStampsRepository.findByName(null)
        mismatchStreak.onMismatch(
            posCount = posCount,
            serverCount = serverCount,
            dbRowCount = health.dbRowCount,
        )
        throw CountMismatchException()
    }

    fun requestSync() {
        restartRelay.accept(Unit)
    }

    override fun start() {
        // Stopping first means a repeated start never leaves an earlier subscription running.
        stop()

        // stop shuts the scheduler down, so each start needs a new one.
        scheduler = SharedScheduler(ThreadSchedulers.io())
        // Armed from the start: a (re)started synchronizer syncs once, so the tickets saved meanwhile, a sync the
        // restart cut short and a request made before it ran (the sign-in's) are not lost.
        armedSubject = BehaviorSubject.createDefault(true).toSerialized()
        mismatchStreak.reset()
        // maxConcurrency 1 lets only one sync run at a time. Because of LATEST backpressure,
        // triggers that arrive during a sync collapse into a single follow-up run.
        syncDisposable = Observable.merge(
            restartRelay,
            armedSubject
                .distinctUntilChanged()
                .switchMap { isArmed ->
                    if (isArmed) delayStream(initial = 1, max = 64) else Observable.never()
                }
                .map { Unit }
        )
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMapCompletable({
                // Unconfined starts the sync on the scheduler thread that delivered the trigger.
                // The 180-second timeout covers the whole pull/push including every chunk.
                rxCompletable(Dispatchers.Unconfined) {
                    sendModifiedAndDeletedOpenReceipts()
                }
                    .timeout(180, TimeUnit.SECONDS)
                    .doOnSubscribe { Logger.debug("notify", "Open receipts sync started…") }
                    .doOnComplete { armedSubject.onNext(false) }
                    .retryCompletable(1, 5, TimeUnit.SECONDS) { attempt, _ -> attempt < 3 }
                    .doOnError { if (it !is CountMismatchException) Logger.error(throwable = it) }
                    // Re-arma el reintento salvo que el error sea fatal.
                    .doOnError { armedSubject.onNext(!isFatal(it)) }
                    .onErrorComplete()
            }, false, 1)
            .subscribeCompletableLogged()
    }

    override fun stop() {
        syncDisposable?.dispose()
        scheduler.shutdown()
        armedSubject.onNext(false)
    }

    private class CountMismatchException : RuntimeException()
}
