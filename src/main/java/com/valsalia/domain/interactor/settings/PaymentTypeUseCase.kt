package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import threading2.PermissionSource
import threading2.TaskExecutor

abstract class PaymentTypeUseCase(threadExecutor: TaskExecutor, postExecutionThread: PermissionSource) :
    SingleUseCase<PaymentType, Unit>(threadExecutor, postExecutionThread, false) {

    companion object {
        // PayGate, Zalsavel and PosLink payments go through an acquirer
        fun isAcquiringPayment(paymentType: PaymentType): Boolean {
            // PayGate and Zalsavel are matched by equality, but PosLink by type, so any PosLink
            // instance counts.
            return paymentType.method == PaymentType.Method.PayGate ||
                    paymentType.method == PaymentType.Method.Zalsavel ||
                    paymentType.method is PaymentType.Method.PosLink
        }
    }
}
