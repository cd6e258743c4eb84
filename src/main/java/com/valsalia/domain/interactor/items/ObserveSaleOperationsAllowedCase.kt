package com.valsalia.domain.interactor.items

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UseShiftHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Сообщает, разрешены ли операции продажи.
 *
 * Если смены не используются, операции разрешены всегда; иначе — только пока репозиторий смен
 * отдаёт непустое значение.
 */
class ObserveSaleOperationsAllowedCase(
  private val shiftRepository: ShiftPaymentRepository,
  private val useShiftHolder: UseShiftHolder,
  dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Boolean>(dispatcher) {

  /**
   * Emits nothing until both sources have emitted once. The result is true when shifts are off or
   * totals exist, and distinctUntilChanged drops repeats when totals change but the answer does
   * not.
   */
  override fun createFlow(param: Unit): Flow<Boolean> =
    combine(shiftRepository.observeTotals(), useShiftHolder.observeIsUseShift()) { totals, usesShift ->
      !usesShift || totals != null
    }.distinctUntilChanged()
}
