/*
 * Holds one checkout's payment split and derives totals, flags and an automatic share-out of the
 * unassigned remainder. Every derived value is computed once, in declaration order, when an
 * instance is built, so the "with" copies and factories rebuild the whole state rather than mutate
 * it. Construction throws if a payment's type id is not in paymentTypes or if paid and edited
 * amounts exceed the total. distributedPayments leaves paid, edited and change rows as they are
 * and gives each remaining row a slice of what is left, with cash slices passed through
 * PaymentRounding.
 */
package com.valsalia.domain.model

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.cumulativeShare
import com.valsalia.domain.interactor.processor.PaymentRounding
import java.util.UUID

data class ProcessingPaymentsState(
    val totalAmount: Long,
    val newListPayments: List<PaymentRecord.PaymentItem>,
    val paymentTypes: List<PaymentType>,
    val fiscalIntegration: OwnerProfile.FiscalIntegration
) {
    /**
     * True only for the exact values that empty() passes in.
     */
    val isEmpty: Boolean = totalAmount == 0L &&
            newListPayments.isEmpty() && paymentTypes.isEmpty() &&
            fiscalIntegration == OwnerProfile.FiscalIntegration.NONE

    // каждый платёж должен иметь тип оплаты из списка paymentTypes
    init {
        val paymentTypesSet = paymentTypes.map { it.id }
        require(newListPayments.all { paymentTypesSet.contains(it.paymentType.id) })
    }

    /**
     * Kotlin runs initializers and init blocks top to bottom, so every property from here on sees
     * the list that has already passed the type check above.
     */
    private val notPaidNum = newListPayments.count { !it.isPaid }

    /**
     * Only these "free" rows receive an automatic amount in distributedPayments. Paid, edited and
     * change rows keep what they have.
     */
    private val notBlockingNum = newListPayments.count { !it.isPaid && !it.isEdited && !it.isChange }

    val paidAmount: Long = newListPayments
        .filter { it.isPaid }
        .sumOf { it.paidAmount }

    /**
     * Assigned amounts on paid rows. This is subtracted from assignedAmount to get what unpaid
     * rows still carry.
     */
    private val paidAssignedAmount = newListPayments
        .filter { it.isPaid }
        .sumOf { it.assignedAmount }

    val assignedAmount: Long = newListPayments
        .sumOf { it.assignedAmount }

    val paidEditedAmount: Long = newListPayments
        .filter { it.isPaid || it.isEdited }
        .sumOf { it.paidAmount }

    private val remainingEditedAmount: Long = totalAmount - paidEditedAmount

    /**
     * The remainder must exceed the number of free rows, and the list is capped at 50 rows. For
     * example, with 3 left and 2 free rows the result is true; with 2 left and 2 free rows it is
     * false.
     */
    val canAddPayment: Boolean = remainingEditedAmount > 0 &&
            remainingEditedAmount > notBlockingNum && newListPayments.size < 50

    private val remainingPaidAmount: Long = totalAmount - paidAmount

    // Если неоплаченных платежей больше, чем нужно для оставшейся суммы,
    // то остальные уходят на сдачу
    val hasChange: Boolean = notPaidNum > (if (remainingPaidAmount > 0) 1 else 0)

    private val remainingAssignedAmount: Long = assignedAmount - paidAssignedAmount
    /**
     * True when the paid sum equals totalAmount and either no unpaid rows remain, or something
     * positive is paid or edited and unpaid rows carry no assigned amount.
     */
    val fullyPaid: Boolean = !((notPaidNum != 0 || remainingPaidAmount != 0L) &&
            (paidEditedAmount <= 0 || remainingPaidAmount != 0L || remainingAssignedAmount != 0L))

    init {
        // Placed before distributedPayments, so a failing state throws IllegalStateException
        // before any share-out is computed.
        check(paidEditedAmount <= totalAmount) {
            "paidEditedAmount ($paidEditedAmount) is larger than totalAmount ($totalAmount)"
        }
    }

    // оставшаяся сумма распределяется между неоплаченными и неотредактированными платежами
    val distributedPayments: List<PaymentRecord.PaymentItem> = if (notBlockingNum > 0) {
        val newPayments = ArrayList<PaymentRecord.PaymentItem>(newListPayments.size)
        var lastAmount = 0L
        var nextNotBlockingNum = 1L // 1-Based
        newListPayments.forEach {
            newPayments += if (it.isPaid || it.isEdited || it.isChange) {
                it
            } else {
                // Each slice is the next cumulative value minus the previous one. The slices
                // therefore add up to cumulativeShare(remainingEditedAmount, notBlockingNum,
                // notBlockingNum), and the list order is kept.
                val autoAmount = cumulativeShare(remainingEditedAmount, nextNotBlockingNum, notBlockingNum) - lastAmount
                lastAmount += autoAmount
                nextNotBlockingNum++
                it.paymentType.method.let { method ->
                    if (method is PaymentType.Method.Cash) {
                        // For cash, the rounded nominal becomes paidAmount and the difference is
                        // kept in roundingAmount.
                        val (nominalPaidAmount, roundingAmount) = PaymentRounding
                            .roundAmount(autoAmount, it.paymentType)

                        it.copy(
                            paidAmount = nominalPaidAmount,
                            roundingAmount = roundingAmount
                        )
                    } else {
                        it.copy(paidAmount = autoAmount, roundingAmount = 0L)
                    }
                }
            }
        }
        newPayments
    } else newListPayments

    val grandTotal: Long
        get() = totalAmount + assignedAmount

    /** What is still to pay: the total less the paid payments. */
    val amountDue: Long
        get() = totalAmount - paidAmount

    /**
     * Builds a fresh state, so validation and distribution run again and may throw.
     */
    fun withTotalAmount(newTotalAmount: Long): ProcessingPaymentsState {
        return ProcessingPaymentsState(newTotalAmount, newListPayments, paymentTypes, fiscalIntegration)
    }

    fun withPayments(
        newListPayments: List<PaymentRecord.PaymentItem>
    ): ProcessingPaymentsState {
        // Takes the list as given. Pass distributedPayments here if the automatic amounts should
        // be kept.
        return ProcessingPaymentsState(totalAmount, newListPayments, paymentTypes, fiscalIntegration)
    }

    companion object Factory {
        private fun createCashPayment(
            paymentType: PaymentType,
            totalAmount: Long,
            paidAmount: Long
        ): PaymentRecord.PaymentItem {
            // The order total is rounded, not the tendered amount.
            val (nominal, rounding) = PaymentRounding.roundAmount(totalAmount, paymentType)

            return when {
                // If the cash given covers the rounded nominal, the row records the nominal, the
                // excess as change and the rounding. For example, with a nominal of 1000 and 1500
                // given, the row pays 1000 with 500 change. Otherwise the row pays at most the
                // unrounded total, and any excess over that total becomes change.
                paidAmount >= nominal ->
                    PaymentRecord.PaymentItem(
                        id = UUID.randomUUID(),
                        paymentType = paymentType,
                        paidAmount = nominal,
                        assignedAmount = 0L,
                        changeAmount = paidAmount - nominal,
                        roundingAmount = rounding,
                        isPaid = true
                    )

                else ->
                    PaymentRecord.PaymentItem(
                        id = UUID.randomUUID(),
                        paymentType = paymentType,
                        paidAmount = minOf(paidAmount, totalAmount),
                        assignedAmount = 0L,
                        changeAmount = maxOf(paidAmount - totalAmount, 0L),
                        isPaid = true
                    )
            }
        }

        /**
         * The single unpaid row is free, so distribution gives it the whole share for totalAmount.
         */
        fun ofSinglePayment(
            totalAmount: Long,
            paymentType: PaymentType,
            paymentTypes: List<PaymentType>,
            fiscalIntegration: OwnerProfile.FiscalIntegration
        ) =
            ProcessingPaymentsState(
                totalAmount,
                listOf(
                    PaymentRecord.PaymentItem(
                        id = UUID.randomUUID(),
                        paymentType = paymentType,
                        paidAmount = 0L
                    )
                ),
                paymentTypes,
                fiscalIntegration
            )

        /**
         * The total equals the payment's own amount and the row is marked paid, so fullyPaid is
         * true and hasChange is false.
         */
        fun fromPayment(
            newPayment: PaymentRecord.PaymentItem,
            paymentTypes: List<PaymentType>,
            fiscalIntegration: OwnerProfile.FiscalIntegration
        ) =
            ProcessingPaymentsState(
                newPayment.paidAmount,
                listOf(
                    newPayment.copy(isPaid = true)
                ),
                paymentTypes,
                fiscalIntegration
            )

        /**
         * Two unpaid rows of the same type split the total between them. hasChange is true because
         * two unpaid rows exceed the at most one needed.
         */
        fun ofTwoEmptyPayments(
            totalAmount: Long,
            paymentType: PaymentType,
            paymentTypes: List<PaymentType>,
            fiscalIntegration: OwnerProfile.FiscalIntegration
        ) =
            ProcessingPaymentsState(
                totalAmount,
                newListPayments = listOf(
                    PaymentRecord.PaymentItem(
                        id = UUID.randomUUID(),
                        paymentType = paymentType,
                        paidAmount = 0L
                    ),
                    PaymentRecord.PaymentItem(
                        id = UUID.randomUUID(),
                        paymentType = paymentType,
                        paidAmount = 0L
                    )
                ),
                paymentTypes,
                fiscalIntegration
            )

        /**
         * Returns a standalone row and does not add it to any state.
         */
        fun createPayment(
            paymentType: PaymentType,
            totalAmount: Long,
            newPaidAmount: Long?,
            assignedAmount: Long?
        ): PaymentRecord.PaymentItem {
            return when (paymentType.method) {
                PaymentType.Method.Cash -> {
                    // A missing amount throws IllegalArgumentException. assignedAmount is ignored
                    // for cash.
                    requireNotNull(newPaidAmount) { "Amount must not be null for cash payment" }
                    createCashPayment(paymentType, totalAmount, newPaidAmount)
                }

                else ->
                    PaymentRecord.PaymentItem(
                        id = UUID.randomUUID(),
                        paymentType = paymentType,
                        paidAmount = totalAmount,
                        assignedAmount = assignedAmount ?: 0L,
                        changeAmount = 0L,
                        isPaid = true
                    )
            }
        }

        fun empty() = ProcessingPaymentsState(
            0,
            emptyList(),
            emptyList(),
            OwnerProfile.FiscalIntegration.NONE
        )
    }
}
