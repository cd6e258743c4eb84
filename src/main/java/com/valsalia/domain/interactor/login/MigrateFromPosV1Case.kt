/*
 * Performs a one-time login migration from session data held by the session source. It first
 * requires that no outlet is stored, then awaits the current app status. If connected, it stores
 * credentials, the outlet and its first cash register, and the owner profile, then tries to occupy
 * that register. Afterwards the session source is always reset, and any outcome other than
 * authorized erases data and restarts the app.
 */
package com.valsalia.domain.interactor.login

import af.OwnerDataSource
import app.logging2.Logger
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.runCase
import com.valsalia.domain.interactor.settings.EraseDataAndRestartCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.SessionSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Migration from POS v1.
 *
 * @return `true` on success
 */
class MigrateFromPosV1Case(
        private val posV1MigrationService: SessionSource,
        private val credentialsRepository: CredentialsRepository,
        private val deviceInfoService: DeviceInfo,
        private val currentShiftRepository: ShiftPaymentRepository,
        private val ownerRemote: OwnerDataSource,
        private val ownerProfileRepository: OwnerProfileRepository,
        private val occupyCashRegisterCase: OccupyCashRegisterCase,
        private val eraseDataAndRestartCase: EraseDataAndRestartCase,
        dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(params: Unit): Boolean {
        // Throws IllegalArgumentException when an outlet is already stored, before any status is
        // read.
        require(credentialsRepository.loadOutlet() == null) { "Already authorized, POS V1 migration requires unauthorized state" }

        // A disconnected status returns false without writing anything and without the erase in
        // migrate.
        return when (val state = posV1MigrationService.observeAppStatus().await()) {
            is SessionSource.SessionEvent.DisconnectedEvent -> {
                false
            }
            is SessionSource.SessionEvent.ConnectedEvent -> {
                migrate(state)
            }
        }
    }

    private suspend fun migrate(event: SessionSource.SessionEvent.ConnectedEvent): Boolean {
        var isAuthorized = false
        try {
            credentialsRepository.saveCredentials(deviceInfoService.getDeviceId(), event.cookie, "", event.timestamp)

            val outlet = event.outlet
            // first() throws NoSuchElementException on an empty register list; the catch below
            // logs it, and cleanup then erases data.
            val cashRegister = outlet.listRegisters.first()
            credentialsRepository.saveOutletAndCashRegister(outlet, cashRegister)

            // Skipped when the event carries no device.
            event.device?.let { currentShiftRepository.getPaymentsFor(it) }
            val owner = ownerRemote.getOwnerProfile()
            ownerProfileRepository.saveOwnerProfile(owner.profile)

            val result = occupyCashRegisterCase
                    .buildUseCaseObservable(
                            OccupyCashRegisterCase.Params(outlet, cashRegister))
                    .await()

            // A previous shift closed due to the receipt limit still counts as authorized; an
            // already linked register leaves the flag false, so data is erased.
            isAuthorized = when (result) {
                OccupyCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT,
                OccupyCashRegisterCase.Result.SUCCESS -> true
                OccupyCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED -> false
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of being logged; the finally block still
            // runs and erases data, since the flag is false.
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and swallowed, leaving isAuthorized false, so the method
            // returns false after the erase.
            Logger.error(throwable = e)
        } finally {
            // if anything fails here rest of clean up code would not run, so handle errors inside
            withContext(NonCancellable) {
                // NonCancellable lets the reset and erase finish even when the caller's coroutine
                // was cancelled.
                runCatching { posV1MigrationService.reset().await() }
                        .onFailure { Logger.error(throwable = it) }

                if (!isAuthorized) {
                    eraseDataAndRestartCase.runCase()
                }
            }
        }
        // Reached only when no exception escaped.
        return isAuthorized
    }

}
