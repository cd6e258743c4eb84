/*
 * Looks up a stored discount by id, gives it a caller-chosen value, adds it to the latest receipt
 * state, recalculates the receipt, and saves the state. The steps run in order inside
 * rxCompletable on `dispatcher`, so a zero value or an unknown id ends the Completable with an
 * error and saves nothing.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.utils.log.ReceiptZeroDiscountLogger
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

open class AddGlobalDiscountWithValueCase(
    processingReceiptStateRepository: ProcessingReceiptStateRepository,
    saleReceiptCalculator: ReceiptDiscountCalculator,
    productRepository: ProductRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<AddGlobalDiscountWithValueCase.Param>(
    threadExecutor,
    postExecutionThread
) {
  private val stateRepository = processingReceiptStateRepository
  private val calculator = saleReceiptCalculator
  private val productRepository = productRepository

  override fun buildUseCaseObservable(param: Param): Completable =
      addGlobalDiscountWithValue(param)

  open fun addGlobalDiscountWithValue(param: Param): Completable = rxCompletable(dispatcher) {
    // The check runs before any repository access, so Param(5, 0) fails with
    // IllegalArgumentException.
    require(param.value != 0L) {
      "Cannot make discount with value 0 by id ${param.id}"
    }
    // copy replaces only the value and keeps the stored discount's other fields. If
    // getDiscountById returns null, error() throws IllegalStateException before withDiscount runs.
    stateRepository.getLatest()
        .withDiscount(
            productRepository.getDiscountById(param.id)?.copy(value = param.value)?.also {
              // The logger runs only when the discount was found, and it receives the copy that
              // carries the new value.
              ReceiptZeroDiscountLogger.logZeroDiscount(it)
            } ?: error("Cannot find discount by id ${param.id}")
        )
        .let { state ->
          state.copy(receipt = calculator.calculateReceipt("AddGlobalDiscountWithValueCase", state.receipt))
        }
        .apply { stateRepository.saveState(this) }
  }

  /**
   * id selects a discount in ProductRepository, and value replaces that discount's value. value
   * must be nonzero.
   */
  data class Param(
      val id: Long,
      val value: Long
  )
}
