package com.valsalia.domain.interactor.paymentsystems.apibased

import app.state.PaymentTransactionState
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.PaymentRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Puts the API payment transaction back to where the repository starts (no reference, no sum,
 * method Other, not started), so a screen left before a transaction ran shows none.
 */
class ResetApiTransactionCase(
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable = rxCompletable(dispatcher) {
        apiPaymentTransactionStateRepository.updatePayment(
            "", 0L, PaymentType.Method.Other, PaymentTransactionState.NotStarted
        )
    }
}
