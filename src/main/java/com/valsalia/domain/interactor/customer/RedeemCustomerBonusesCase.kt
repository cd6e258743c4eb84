/*
 * Redeems part of a customer's bonus balance against the receipt currently being processed, as a
 * cold Completable that runs suspend code on the use case's dispatcher. buildRedeemObservable
 * loads the customer and checks the requested amount against the balance, then redeemBonuses loads
 * the latest processing state, checks the receipt's customer, attaches the customer and amount,
 * recalculates the receipt and saves the state. Any thrown exception ends the Completable with
 * that error. Only the receipt state is written; the customer record is not saved here.
 */
package com.valsalia.domain.interactor.customer

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class RedeemCustomerBonusesCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<RedeemCustomerBonusesCase.Param>(threadExecutor, postExecutionThread) {

    data class Param(val customerId: Long, val bonusAmount: Long)

    override fun buildUseCaseObservable(parameter: Param): Completable =
        buildRedeemObservable(parameter)

    /**
     * Nothing runs until subscription, and exceptions thrown in this block reach subscribers as
     * onError instead of escaping the caller.
     */
    fun buildRedeemObservable(param: Param): Completable = rxCompletable(dispatcher) {
        val customer = customerRepository.getCustomerById(param.customerId)
            ?: throw IllegalStateException("No customer found with id ${param.customerId}")
        /**
         * An amount equal to the balance passes: with balance 100, redeeming 100 succeeds and 101
         * throws.
         */
        if (param.bonusAmount > customer.balance) throw IllegalArgumentException("Cannot redeem more bonuses that customer has")
        redeemBonuses(param, customer)
    }

    private suspend fun redeemBonuses(param: Param, customer: Customer) {
        val state = processingReceiptStateRepository.getLatest()
        // A receipt without a customer accepts any customer; one that already has a customer only
        // accepts that same id.
        if (state.receipt.customerId != null && param.customerId != state.receipt.customerId)
            throw IllegalArgumentException("Accepted customer is not equal receipt customer")

        // Recalculate after setting the customer and amount, so the saved state agrees with the
        // new total.
        val newState = state.withCustomer(customer).withBonusAmount(param.bonusAmount)
            .run { copy(receipt = calculator.calculateReceipt("RedeemCustomerBonusesCase", receipt)) }
        // Saving comes last, so a failed check or lookup leaves the stored state untouched.
        processingReceiptStateRepository.saveState(newState)
    }
}
