package com.valsalia.loyversecommon.utils;

import com.valsalia.loyversecommon.data.PaymentType;

/** Lookups over the owner's payment types. */
public final class PaymentTypeUtils {

    private PaymentTypeUtils() {
    }

    /**
     * The first payment type with this method ("CASH", "NONINTEGRATEDCARD", ...); the built-in cash
     * or card type when the owner has none of that method, else null.
     */
    public static PaymentType findByMethod(Iterable<PaymentType> paymentTypes, String method) {
        for (PaymentType paymentType : paymentTypes) {
            if (paymentType.getMethod() != null && paymentType.getMethod().mMethod.equals(method)) {
                return paymentType;
            }
        }
        if (PaymentType.PayType.CASH.mMethod.equals(method)) {
            return PaymentType.CASH;
        }
        if (PaymentType.PayType.NONINTEGRATEDCARD.mMethod.equals(method)) {
            return PaymentType.NON_INTEGRATED_CARD;
        }
        return null;
    }
}
