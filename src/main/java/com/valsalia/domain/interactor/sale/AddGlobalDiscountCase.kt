/*
 * Adds a discount to the latest in-progress receipt state, recalculates the receipt with
 * ReceiptDiscountCalculator, then saves the state and emits it. The steps run in a coroutine on
 * `dispatcher`, wrapped as an RxJava Single by rxSingle, so nothing runs until the Single is
 * subscribed.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

open class AddGlobalDiscountCase(
    processingReceiptStateRepository: ProcessingReceiptStateRepository,
    calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<ProcessingReceiptState, Discount>(
    threadExecutor,
    postExecutionThread
) {
  private val stateRepository = processingReceiptStateRepository
  private val calculator = calculator

  override fun buildUseCaseObservable(param: Discount): Single<ProcessingReceiptState> =
      addGlobalDiscount(param)

  open fun addGlobalDiscount(param: Discount): Single<ProcessingReceiptState> =
      rxSingle(dispatcher) {
        // Recalculation follows withDiscount so the totals include the new discount, and apply
        // saves the state before it is emitted, so subscribers get exactly the saved state.
        stateRepository.getLatest()
            .withDiscount(param)
            .let { state -> state.copy(receipt = calculator.calculateReceipt("AddGlobalDiscountCase", state.receipt)) }
            .apply { stateRepository.saveState(this) }
      }
}
