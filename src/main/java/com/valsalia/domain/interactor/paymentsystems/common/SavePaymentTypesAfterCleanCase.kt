/*
 * Stores a new list of payment types after reconciling it with the stored list. It reads the
 * stored list once, removes the POSLink terminal if a POSLink type has disappeared, and runs
 * POSLink setup on each POSLink type to set its connection type. It then writes the result with
 * replaceAll. These steps run in order inside one rxCompletable, so a failure stops the chain
 * before the write.
 */
package com.valsalia.domain.interactor.paymentsystems.common

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.invoke
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkRemoveTerminalCase
import com.valsalia.domain.repository.PaymentTypeRepository
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable

class SavePaymentTypesAfterCleanCase(
    private val paymentTypeRepository: PaymentTypeRepository,
    private val posLinkRemoveTerminalCase: PosLinkRemoveTerminalCase,
    private val posLinkSetupCase: PosLinkSetupCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<List<PaymentType>>(threadExecutor, postExecutionThread) {

    private suspend fun cleanRemovedPaymentTypes(
        newPaymentTypes: List<PaymentType>,
        oldPaymentTypes: List<PaymentType>
    ): List<PaymentType> {
        val newPaymentTypeNames = newPaymentTypes.map { it.method.name }.toSet()
        // With no stored types nothing can have been removed, so the terminal is left alone.
        if (oldPaymentTypes.isEmpty()) return newPaymentTypes

        // The terminal is removed at most once, when a POSLink payment type is no longer present.
        for (oldPaymentType in oldPaymentTypes) {
            // Types are matched by method name, so a stored POSLink whose name is still in the new
            // list keeps its terminal.
            if (oldPaymentType.method.name !in newPaymentTypeNames && oldPaymentType.method is PaymentType.Method.PosLink) {
                posLinkRemoveTerminalCase(Unit)
                break
            }
        }

        return newPaymentTypes
    }

    private suspend fun setupPaymentTypesIfNeeded(paymentTypes: List<PaymentType>): List<PaymentType> {
        return paymentTypes.map { paymentType ->
            when (paymentType.method) {
                is PaymentType.Method.PosLink -> posLinkSetupCase.buildUseCaseObservable(paymentType).await()
                else -> paymentType
            }
        }
    }

    override fun buildUseCaseObservable(param: List<PaymentType>): Completable = rxCompletable(dispatcher) {
        // first() takes only the current stored list, so later repository updates don't run this
        // again.
        val oldPaymentTypes = paymentTypeRepository.getPaymentTypesFlow().first()
        val cleanedPaymentTypes = cleanRemovedPaymentTypes(param, oldPaymentTypes)
        val setupPaymentTypes = setupPaymentTypesIfNeeded(cleanedPaymentTypes)
        paymentTypeRepository.replaceAll(setupPaymentTypes)
    }
}
