/*
 * Saves the shift auto-print flag through the credentials repository and reports success with a
 * one-value result.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.CredentialsRepository

import kotlinx.coroutines.CoroutineDispatcher

class SwitchAutoPrintShiftCase(
    private val credentialsRepository: CredentialsRepository,
    dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, SwitchAutoPrintShiftCase.Result>(dispatcher) {

    override suspend fun execute(params: Boolean): Result {
        // The Boolean parameter is the new flag value, passed unchanged to the repository.
        return setAutoPrint(params)
    }

    /**
     * Always returns OK; any exception from the repository propagates to the caller instead.
     */
    protected open suspend fun setAutoPrint(enabled: Boolean): Result {
        credentialsRepository.setShiftAutoPrintChecked(enabled)
        return Result.OK
    }

    /**
     * With a single constant, a returned result only signals that the call finished without
     * throwing.
     */
    enum class Result {
        OK
    }
}
