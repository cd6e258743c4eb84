package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase

abstract class PaymentTypeUseCase : SingleUseCase<Unit?, PaymentType?>(null, null, false) {

    companion object {
        // Card, AMO card and PosLink payments go through an acquirer
        fun isAcquiringPayment(paymentType: PaymentType): Boolean {
            // CardMethod and AmoCardMethod are matched by equality, but PosLinkMethod by type, so
            // any PosLinkMethod instance counts.
            return paymentType.type == PaymentType.Method.CardMethod ||
                    paymentType.type == PaymentType.Method.AmoCardMethod ||
                    paymentType.type is PaymentType.Method.PosLinkMethod
        }
    }
}
