package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.Dispatchers

/** Runs in the caller's thread: the state is held in memory, so reading and saving it never blocks. */
class UnsetProcessingPaymentStateCase(private val stateRepository: ProcessingReceiptRepository)
  : UseCase<Unit, Unit>(Dispatchers.Unconfined) {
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
