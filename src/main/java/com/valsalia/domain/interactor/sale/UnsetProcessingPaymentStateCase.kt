package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import threading2.TaskExecutor
import kotlinx.coroutines.asCoroutineDispatcher

class UnsetProcessingPaymentStateCase(private val stateRepository: ProcessingReceiptRepository, private val threadExecutor: TaskExecutor)
  : UseCase<Unit, Unit>(threadExecutor.asCoroutineDispatcher()) {
  override suspend fun execute(aParams: Unit) {
    val latest = stateRepository.getLatest()
    // When payment state is already empty, nothing is written, so repeated calls cause no extra
    // saves.
    if (latest.paymentsState.isEmpty) {
      return
    }
    stateRepository.saveState(latest.withPaymentsState(ProcessingPaymentsState.empty()))
  }
}
