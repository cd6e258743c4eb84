package com.valsalia.data.repository.requery

import app.state.PaymentTransactionState
import app.transaction.ApiPaymentTransaction
import app.transaction.ApiRefundTransaction
import app.transaction.ApiRefundTransactionStateInteractor
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.paymentsystems.apibased.ResetApiTransactionCase
import com.valsalia.domain.repository.PaymentMethodRepository
import com.valsalia.domain.repository.PaymentRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The payment and refund running on a terminal, as the payment and refund screens follow them. */
class ApiTransactionRepositoriesTest {

    private val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun paymentKeepsItsReferenceSumAndMethodWhileTheStateMovesAndResetStartsOver() = runBlocking {
        val repository: PaymentRepository = PaymentSelectionRepositoryFactory.newInstance()
        val payments = repository.observePayments() as Flow<ApiPaymentTransaction>

        repository.updatePayment("ref-7", 1250L, PaymentType.Method.Vantiv, PaymentTransactionState.WaitingForTransactionState)
        repository.savePayment(PaymentTransactionState.InProgress)
        assertEquals(ApiPaymentTransaction("ref-7", 1250L, PaymentType.Method.Vantiv, PaymentTransactionState.InProgress), payments.first())

        ResetApiTransactionCase(repository, executor, { Schedulers.trampoline() }).buildUseCaseObservable(Unit).blockingAwait()
        assertEquals(ApiPaymentTransaction("", 0L, PaymentType.Method.Other, PaymentTransactionState.NotStarted), payments.first())
    }

    @Test
    fun refundStateMovesOnWithItsAmountAndMethod() = runBlocking {
        val repository: PaymentMethodRepository = ApiRefundTransactionRepositoryImpl()
        val refunds = ApiRefundTransactionStateInteractor(repository, executor, object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

        repository.updateMethod(800L, PaymentType.Method.PayGate, PaymentTransactionState.InProgress)
        repository.saveMethod(PaymentTransactionState.ArchiveAction)
        assertEquals(ApiRefundTransaction(800L, PaymentTransactionState.ArchiveAction, PaymentType.Method.PayGate),
            refunds.buildUseCaseObservable(Unit).blockingFirst())
    }
}
