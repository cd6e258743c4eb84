/*
 * Erases user data by running a fixed sequence of steps inside a non-cancellable context. Each
 * step is guarded so that a thrown error or a hang past ten seconds does not stop the later steps.
 * Each step's result goes to ResultHandler. The database erase runs last and is not guarded.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.ResultHandler
import com.valsalia.domain.Syncable
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.DataEraser
import com.valsalia.domain.service.LogoutHandler
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionSyncService
import com.valsalia.domain.service.ServiceGroup
import com.valsalia.domain.service.SessionSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import userdata.UserDataService

class EraseUserDataCase(
    private val userDataService: UserDataService,
    private val errorCollectionService: LogoutHandler,
    private val intercomService: PermissionSyncService,
    private val databaseEraser: DataEraser,
    private val posV1MigrationService: SessionSource,
    private val settingsRepository: SettingsRepository,
    private val customerDisplayService: CustomerDisplayService,
    private val serviceFather: ServiceGroup,
    private val onUserDataEraseListeners: Set<@JvmSuppressWildcards Syncable>,
    private val jobScheduler: NotificationRegistrar,
    private val dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    companion object {
        /**
         * Applies to every step run through runStep, not only database work.
         */
        private const val DATABASE_TASK_TIMEOUT_MS = 10_000L
    }

    override suspend fun execute(args: Unit) {
        // NonCancellable lets the whole sequence finish even if the caller's coroutine is
        // cancelled partway.
        withContext(NonCancellable) {
            runStep { jobScheduler.start() }
            // Each listener gets its own step, so one failing or slow listener does not skip the
            // others.
            onUserDataEraseListeners.forEach { runStep { it.sync() } }
            runStep { unpairCustomerDisplays() }
            runStep { serviceFather.stopAll().await() }
            runStep { posV1MigrationService.reset().await() }
            runStep { intercomService.loadPermissions() }
            runStep { userDataService.setUserId(0L) }
            runStep { errorCollectionService.logout() }
            // Not wrapped in runStep, so it has no timeout, and any exception it throws leaves
            // execute to the caller.
            databaseEraser.erase()
        }
    }

    // Runs one erase step with a timeout; its result is handed on so a failing step does not stop the rest.
    private suspend fun runStep(block: suspend () -> Unit) {
        runCatching {
            // On timeout the block is cancelled and withTimeoutOrNull yields null, so runCatching
            // records a success rather than a failure.
            withTimeoutOrNull(DATABASE_TASK_TIMEOUT_MS) {
                block()
            }
        }.also { ResultHandler.handle(it) }
    }

    private suspend fun unpairCustomerDisplays() {
        // Only displays in PairedState are updated. Each update is caught separately, and together
        // they share the enclosing step's single ten-second limit.
        settingsRepository.getAllCustomerDisplays()
            .filterIsInstance<CdsPairingState.PairedState>()
            .forEach { settings ->
            runCatching {
                customerDisplayService.updateDisplaySettings(settings).await()
            }.also { ResultHandler.handle(it) }
        }
    }

}
