/*
 * Exposes the owner's open-receipt and kitchen-printer settings as a Flow, mapping each non-null
 * owner profile from the repository to a two-field Result. The dispatcher goes to FlowUseCase, and
 * createFlow only builds the operator chain.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ObserverSettingsAndCredentialsCase(private val ownerProfileRepository: OwnerProfileRepository,
                                         dispatcher: CoroutineDispatcher)
    : FlowUseCase<Unit, ObserverSettingsAndCredentialsCase.Result>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Result> {
        // Emits once the owner profile is loaded, then again whenever it changes.
        return ownerProfileRepository.observeOwnerProfile().filterNotNull().map { profile ->
            Result(profile.useOpenReceipts, profile.useKitchenPrinter)
        }
    }

    /**
     * Construction is positional: openReceiptEnabled takes useOpenReceipts and useKitchenPrinters
     * takes useKitchenPrinter.
     */
    data class Result(val openReceiptEnabled: Boolean, val useKitchenPrinters: Boolean)

}
