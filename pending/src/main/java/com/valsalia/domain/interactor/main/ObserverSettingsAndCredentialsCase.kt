package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserverSettingsAndCredentialsCase(private val ownerProfileRepository: OwnerProfileRepository,
                                         dispatcher: CoroutineDispatcher)
    : FlowUseCase<Unit, ObserverSettingsAndCredentialsCase.Result>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Result> {
        // Emits only after both flows have produced a value, then again whenever either changes.
        // The first flow's value fills openReceiptEnabled and the second fills useKitchenPrinters.
        return combine(
                ownerProfileRepository.observeStore(),
                ownerProfileRepository.observeCurrencyCode()) { openReceiptEnabled, useKitchenPrinters ->
            Result(openReceiptEnabled, useKitchenPrinters)
        }
    }

    data class Result(val openReceiptEnabled: Boolean, val useKitchenPrinters: Boolean)

}
