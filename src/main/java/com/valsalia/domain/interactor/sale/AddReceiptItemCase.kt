package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class AddReceiptItemCase(
    processingReceiptStateRepository: ProcessingReceiptStateRepository,
    productRepository: ProductRepository,
    receiptProcessor: ReceiptProcessor,
    saleReceiptCalculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<ProcessingReceiptState, AddReceiptItemCase.Param>(
    threadExecutor,
    postExecutionThread
) {
  val stateRepository = processingReceiptStateRepository
  val productRepository = productRepository
  val receiptProcessor = receiptProcessor
  val calculator = saleReceiptCalculator

  override fun buildUseCaseObservable(param: Param): Single<ProcessingReceiptState> =
      addReceiptItem(param)

  fun addReceiptItem(param: Param): Single<ProcessingReceiptState> = rxSingle(dispatcher) {
    val state = stateRepository.getLatest()
    // The receipt's discounts apply to the new line as they do to the lines already on it. The
    // processor receives them when building the new item.
    val discounts = state.receipt.globalDiscounts.values.toList()

    with(param) {
      val newItem = receiptProcessor.createNewReceiptItem(product, discounts, state.diningOption)
      val modifiers = productRepository.getProductModifiers(product.id)
      val variations = product.variations.orEmpty().values.associateBy { it.id }
      val itemState = ReceiptItemState.NewItemState.create(newItem, variations, modifiers, preview)

      // A line that needs no price, quantity or choice goes straight into the receipt and totals
      // are recomputed; any other stays open for the item editor. The saved state is what the
      // Single emits.
      state.setProcessingReceiptItem(itemState)
          .let {
            if (itemState.needPrice || itemState.needQuantity || itemState.needGeneral) it.withCalculator(calculator)
            else it.tryToCommitProcessingReceiptItem(calculator)
          }
          .apply { stateRepository.saveState(this) }
    }
  }

  /**
   * The preview flag is passed unchanged into the new item's state.
   */
  data class Param(
      val product: Product,
      val preview: Boolean
  )
}
