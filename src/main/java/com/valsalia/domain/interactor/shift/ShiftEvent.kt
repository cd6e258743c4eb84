/*
 * Models three shift events (opening, closing, and cash paid in or out) as a sealed hierarchy, so
 * an exhaustive when over ShiftEvent must cover every case; each carries register, outlet and
 * device-shift identifiers plus a timestamp.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.ShiftPayment
import java.util.Calendar
import java.util.UUID

sealed class ShiftEvent {

  /**
   * Defaults to a fresh random UUID at construction, so copy() keeps it while separately built
   * events differ.
   */
  abstract val id: UUID
  /**
   * Defaults to the default timezone's raw offset in milliseconds, ignoring daylight saving; UTC+2
   * yields 7200000.
   */
  abstract val timeStampOffset: Long
  abstract val deviceShiftId: Long
  abstract val cashRegisterId: Long
  abstract val timestamp: Long
  abstract val outletId: Long

  data class OpenShift(
    override val id: UUID = UUID.randomUUID(),
    override val timeStampOffset: Long = Calendar.getInstance().timeZone.rawOffset.toLong(),
    override val deviceShiftId: Long,
    override val cashRegisterId: Long,
    override val timestamp: Long,
    override val outletId: Long,
    val cashAmountAtTheBeginning: Long,
    val merchantId: Long,
    val shiftNumber: Long?
  ) : ShiftEvent()

  data class CloseShift(
    override val id: UUID = UUID.randomUUID(),
    override val timeStampOffset: Long = Calendar.getInstance().timeZone.rawOffset.toLong(),
    override val deviceShiftId: Long,
    override val cashRegisterId: Long,
    override val timestamp: Long,
    override val outletId: Long,
    val cashAmountAtTheClosing: Long,
    val merchantId: Long,
    val acceptedProposedValue: Boolean?
  ) : ShiftEvent()

  /**
   * Here timestamp precedes cashRegisterId, unlike the other events, so positional arguments do
   * not line up across subclasses.
   */
  data class PayInOut(
    override val id: UUID = UUID.randomUUID(),
    override val timeStampOffset: Long = Calendar.getInstance().timeZone.rawOffset.toLong(),
    override val deviceShiftId: Long,
    override val timestamp: Long,
    override val cashRegisterId: Long,
    override val outletId: Long,
    val type: ShiftPayment.PaymentType,
    val cashAmount: Long,
    val merchantId: Long,
    val comment: String
  ) : ShiftEvent()
}
