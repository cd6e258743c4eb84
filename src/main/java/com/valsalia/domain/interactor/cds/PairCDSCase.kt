/*
 * Pairs an unpaired customer display and reports the outcome as a PairResult rather than throwing
 * for expected failures. executePair first validates the name and IP. pairCustomerDisplay then
 * rejects a name or IP already used by another stored display, opens a communicator, stores the
 * merged pairing and registers the display. Service errors become ErrorStatus values, while
 * invalid input throws IllegalArgumentException.
 */
package com.valsalia.domain.interactor.cds

import com.valsalia.domain.EmailValidator
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

open class PairCDSCase(
    private val cdsService: CustomerDisplayService,
    private val repository: SettingsRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<CdsPairingState.UnpairedState, PairCDSCase.PairResult>(dispatcher) {
    /**
     * Callers branch on this sealed type: success carries the new PairedState, and failure carries
     * one ErrorStatus.
     */
    sealed interface PairResult {
        data class PairSuccessResult(val settings: CdsPairingState.PairedState) : PairResult {
            override fun toString(): String = "Ok(settings=$settings)"
        }
        data class PairErrorResult(val status: ErrorStatus) : PairResult {
            override fun toString(): String = "Error(status=$status)"
        }

    }

    /**
     * The first two values come from the local duplicate check, and the last three are mapped from
     * CustomerDisplayService.Error.
     */
    enum class ErrorStatus {
        NAME_ALREADY_EXISTS,
        IP_ADDRESS_ALREADY_EXISTS,
        ALREADY_PAIRED,
        PAIRING_DENIED,
        VERSION_NOT_SUPPORTED;
    }

    override suspend fun execute(params: CdsPairingState.UnpairedState): PairResult {
        return executePair(params)
    }

    protected open suspend fun executePair(settings: CdsPairingState.UnpairedState): PairResult {
        // require throws IllegalArgumentException before any repository or service call, so
        // invalid input never reaches the duplicate check.
        validateDisplay(settings)
        return pairCustomerDisplay(settings)
    }

    private suspend fun pairCustomerDisplay(settings: CdsPairingState.UnpairedState): PairResult {
        // Another stored display must not already use the same name or IP address
        val error = repository.getAllCustomerDisplays()
            .asSequence()
            .filter { isOtherDisplay(settings, it) }
            .map {
                // The name is tested before the IP, so a display matching both reports
                // NAME_ALREADY_EXISTS, and firstOrNull stops at the first stored display with a
                // conflict.
                when {
                    settings.name.equals(it.name, ignoreCase = true) -> ErrorStatus.NAME_ALREADY_EXISTS
                    settings.ip.equals(it.ip, ignoreCase = true) -> ErrorStatus.IP_ADDRESS_ALREADY_EXISTS
                    else -> null
                }
            }
            .firstOrNull { it != null }

        if (error != null) {
            return PairResult.PairErrorResult(error)
        }

        // The pairing is saved before the display is registered, so it stays stored if that throws;
        // only CustomerDisplayService.Error becomes a result, and other exceptions propagate.
        return try {
            // await suspends until the Single emits the paired state; an error from the Single is
            // rethrown here and reaches the catch below if it is a CustomerDisplayService.Error.
            val pairing = cdsService.openCommunicator(settings).await()
            repository.mergeCustomerDisplayAndMarkItAsModified(pairing)
            cdsService.registerDisplay(pairing)
            PairResult.PairSuccessResult(pairing)
        } catch (e: CustomerDisplayService.Error) {
            PairResult.PairErrorResult(toErrorStatus(e))
        }
    }


    private fun isOtherDisplay(
        settings: CdsPairingState.UnpairedState,
        it: CdsPairingState
    ) : Boolean {
        // Comparing ids excludes the display's own stored entry, so re-pairing a known display
        // does not count as a conflict with itself.
        return it.id != settings.id
    }

    private fun toErrorStatus(e: CustomerDisplayService.Error): ErrorStatus {
        // The when has no else branch, so it depends on these three being the only subtypes of the
        // sealed Error.
        return when (e) {
            is CustomerDisplayService.Error.AlreadyPaired -> ErrorStatus.ALREADY_PAIRED
            is CustomerDisplayService.Error.PairingDenied -> ErrorStatus.PAIRING_DENIED
            is CustomerDisplayService.Error.VersionNotSupported -> ErrorStatus.VERSION_NOT_SUPPORTED
        }
    }

    private fun validateDisplay(display: CdsPairingState) {
        // The name must contain a non-space character and be at most 40 characters long, so a
        // 41-character name fails.
        require(!display.name.isBlank() && display.name.length <= 40) { "Invalid CDS name: ${display.name}" }
        require(EmailValidator.isValidIpAddress(display.ip)) { "Invalid CDS IP: ${display.ip}" }
    }
}
