/*
 * Starts a reader connection with a firmware update, tagged as an app-launch update, whenever the
 * app comes to the foreground. start forwards each FOREGROUND status to triggerEagerConnect, which
 * can also be called directly. The trigger does nothing until the system is initialized or while
 * an earlier attempt is still running. Otherwise it launches a coroutine that syncs the
 * integration status, resolves the active connect target and, only for a Bluetooth reader, calls
 * startPaymentWithFirmwareUpdate with the APP_LAUNCH source, which is the one
 * ValsaliaPaymentBluetoothNotifier shows progress for.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.domain.service.AppStatusProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

class ValsaliaPaymentEagerConnector(
    private val bluetoothReaderManager: ValsaliaBluetoothService,
    private val resolveActiveConnectTargetCase: ResolveActiveValsaliaConnectTargetCase,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val systemInitializer: SystemInitializer,
    private val appStatusService: AppStatusProvider,
    private val dispatcher: CoroutineDispatcher,
) {
    companion object {
        private const val TAG = "ValsaliaEagerConnect"
    }

    /**
     * The read of this job and the write of its replacement both happen under the object lock, so
     * two concurrent triggers cannot both see no active job and launch twice.
     */
    @Volatile
    private var eagerConnectJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    fun start() {
        scope.launch {
            appStatusService.observeStatus()
                .filter { it == AppStatus.FOREGROUND }
                .collect { triggerEagerConnect() }
        }
    }

    /**
     * The lock covers only the checks and the launch. The coroutine body runs on the dispatcher
     * after the lock is released.
     */
    @Synchronized
    fun triggerEagerConnect() {
        if (!systemInitializer.isInitialized()) {
            Timber.tag(TAG).d("triggerEagerConnect skipped: system not initialized yet")
            return
        }
        // Both a null job (never started) and a finished or cancelled job count as not in
        // progress.
        val eagerConnectInProgress = eagerConnectJob?.isActive == true
        if (eagerConnectInProgress) {
            Timber.tag(TAG).d("triggerEagerConnect skipped: eager connect already in progress")
            return
        }
        eagerConnectJob = scope.launch {
            // The sync runs on every accepted trigger, before the target is resolved, even when
            // the attempt ends up connecting nothing.
            val status = valsaliaPaymentRepository.syncNow()

            if (status != ValsaliaPaymentIntegrationStatus.INTEGRATED) {
                Timber.tag(TAG).d("triggerEagerConnect skipped: Valsalia Payments not integrated")
                return@launch
            }
            val target = resolveActiveConnectTargetCase(Unit)
            // Internet readers, tap-to-pay readers and a missing target are only logged, so the
            // eager connect and firmware update apply to Bluetooth readers alone.
            when (target) {
                is ReaderDescriptor.BluetoothReader -> bluetoothReaderManager.startPaymentWithFirmwareUpdate(
                    reader = target,
                    source = ValsaliaFirmwareUpdateSource.APP_LAUNCH,
                )

                is ReaderDescriptor.InternetReader,
                is ReaderDescriptor.TapToPayReader,
                null,
                    -> Timber.tag(TAG).d("triggerEagerConnect: no eager connect for target %s", target)
            }
        }
    }
}
