/*
 * Unpairs a customer display. The service turns the paired state into unpaired settings, the
 * repository updates its stored entry only if one exists, and those settings are returned as a
 * SuccessResult. Every failure except cancellation collapses into one ErrorResult.
 */
package com.valsalia.domain.interactor.cds

import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException

open class UnpairCDSCase(
    internal val cdsService: CustomerDisplayService,
    internal val repository: SettingsRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<CdsPairingState.PairedState, UnpairCDSCase.Result>(dispatcher) {
    sealed interface Result {
        data class SuccessResult(val customerDisplaySettings: CdsPairingState.UnpairedState) : Result {
            override fun toString(): String = "OK(customerDisplaySettings=$customerDisplaySettings)"
        }
        data class ErrorResult(val error: ErrorType) : Result {
            override fun toString(): String = "Error(error=$error)"
        }
        enum class ErrorType { UNABLE_TO_UNPAIR_CUSTOMER_DISPLAY }
    }

    override suspend fun execute(params: CdsPairingState.PairedState): Result {
        return unpairCustomerDisplay(params)
    }

    protected open suspend fun unpairCustomerDisplay(pairing: CdsPairingState.PairedState): Result {
        return try {
            // await suspends until the service's Single emits the unpaired settings, or rethrows
            // its error.
            val settings = cdsService.updateDisplaySettings(pairing).await()
            repository.updateCustomerDisplayIfExist(settings)
            Result.SuccessResult(settings)
        } catch (e: CancellationException) {
            throw e
        } catch (ignore: Throwable) {
            Result.ErrorResult(Result.ErrorType.UNABLE_TO_UNPAIR_CUSTOMER_DISPLAY)
        }
    }
}
