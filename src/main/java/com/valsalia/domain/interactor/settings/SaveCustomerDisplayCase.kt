/*
 * Checks a customer display's name and IP, then refuses to save it when any other stored display
 * already uses the same name or IP (ignoring case). Otherwise it merges the display into settings
 * storage, marked as modified. A paired display is also registered with the display service, and a
 * customer-display-updated notification is registered. Invalid input throws
 * IllegalArgumentException instead of returning a Result. Subclasses can override
 * executeCustomerDisplay to change the validate-then-save flow.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.EmailValidator
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.CoroutineDispatcher

open class SaveCustomerDisplayCase(
    private val settingsRepository: SettingsRepository,
    private val customerDisplayService: CustomerDisplayService,
    private val jobScheduler: NotificationRegistrar,
    dispatcher: CoroutineDispatcher,
) : UseCase<CdsPairingState, SaveCustomerDisplayCase.Result>(
    dispatcher,
) {

    override suspend fun execute(param: CdsPairingState): Result {
        return executeCustomerDisplay(param)
    }

    protected open suspend fun executeCustomerDisplay(display: CdsPairingState): Result {
        validateDisplay(display)
        return saveCustomerDisplay(display)
    }

    private suspend fun saveCustomerDisplay(display: CdsPairingState): Result {
        // Per candidate the name is checked before the IP, so a display clashing on both reports
        // NAME_ALREADY_EXISTS; across candidates, the first clash in repository order decides.
        // Skipping entries with the same localId lets a display be saved again with its own
        // unchanged name and IP.
        settingsRepository.getAllCustomerDisplays().asSequence().filter { isOtherDisplay(display, it) }.forEach {
            if (display.name.equals(it.name, ignoreCase = true)) {
                return Result.NAME_ALREADY_EXISTS
            } else if (display.ip.equals(it.ip, ignoreCase = true)) {
                return Result.IP_ADDRESS_ALREADY_EXISTS
            }
        }

        // This is only reached when no clash was found, so an early return leaves storage, the
        // display service and notifications untouched.
        settingsRepository.mergeCustomerDisplayAndMarkItAsModified(display)
        if (display is CdsPairingState.PairedState) {
            customerDisplayService.registerDisplay(display)
        }
        jobScheduler.register(NotificationType.CustomerDisplayUpdated)
        return Result.OK
    }

    private fun isOtherDisplay(display: CdsPairingState, candidate: CdsPairingState) =
        candidate.localId != display.localId

    @Throws(IllegalArgumentException::class)
    private fun validateDisplay(display: CdsPairingState) {
        // A 40-character name passes and 41 characters throws, as does an empty or whitespace-only
        // name.
        if (display.name.isBlank() || display.name.length > 40) {
            throw IllegalArgumentException("Invalid CDS name: ${display.name}")
        }

        if (!EmailValidator.isValidIpAddress(display.ip)) {
            throw IllegalArgumentException("Invalid CDS IP: ${display.ip}")
        }
    }

    enum class Result {
        OK, NAME_ALREADY_EXISTS, IP_ADDRESS_ALREADY_EXISTS
    }
}
