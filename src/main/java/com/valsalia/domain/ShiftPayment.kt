/*
 * A cash paid-in or paid-out movement recorded against a device shift.
 */
package com.valsalia.domain

data class ShiftPayment(
	val created: Long,
	val type: PaymentType,
	val cashAmount: Long,
	val merchantId: Long,
	val merchantName: String?,
	val comment: String,
	val deviceShiftId: Long
) {
	enum class PaymentType {
		PAID_IN,
		PAID_OUT
	}
}
