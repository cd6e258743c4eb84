/*
 * Streams the acquiring payment types from the repository, each paired with a configuration
 * status, and emits a new list whenever the type list or any per-type status changes. createFlow
 * filters the repository list, builds one flow per type with buildPaymentFlow, and combines them
 * into a list in the same order as the types.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.paymentsystems.poslink.ObservePosLinkPairedTerminalCase
import com.valsalia.domain.repository.PaymentTypeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.asFlow

internal class ObservePaymentTypesWithConfigStatusCase(
    private val paymentTypeRepository: PaymentTypeRepository,
    private val observePosLinkGetPairedTerminalCase: ObservePosLinkPairedTerminalCase,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<PaymentTypeWithConfigurationStatus>>(dispatcher) {

    override fun createFlow(param: Unit): Flow<List<PaymentTypeWithConfigurationStatus>> {
        return paymentTypeRepository.getPaymentTypesFlow()
                .map { it.filter { PaymentTypeUseCase.isAcquiringPayment(it) } }
                .transformLatest { types ->
                    val paymentStream = if (types.isEmpty()) {
                        // An empty type list emits one empty list instead of combining no flows.
                        flowOf(emptyList())
                    } else {
                        // Combine waits until every per-type flow has emitted at least once, then
                        // rebuilds the whole list on each later emission.
                        combine(types.map { buildPaymentFlow(it) }) {
                            it.toList()
                        }
                    }
                    emitAll(paymentStream)
                }
    }

    private fun buildPaymentFlow(type: PaymentType): Flow<PaymentTypeWithConfigurationStatus> {
        // A PosLink type counts as configured only while the paired terminal value is non-null, so
        // a null value gives false; other types get a single fixed status.
        return when (type.method) {
            is PaymentType.Method.PosLink -> observePosLinkGetPairedTerminalCase
                    .asFlow()
                    .map { PaymentTypeWithConfigurationStatus(type, it.value != null) }
            else -> flowOf(PaymentTypeWithConfigurationStatus(type))
        }
    }
}
