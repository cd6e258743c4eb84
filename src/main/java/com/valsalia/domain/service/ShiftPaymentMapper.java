package com.valsalia.domain.service;

import com.valsalia.domain.ShiftPayment;

import remote.AuthRemote;

public abstract class ShiftPaymentMapper {
    /**
     * Public entry point that delegates to buildShiftPayment.
     */
    public static final ShiftPayment toShiftPayment(AuthRemote.ShiftPaymentData paymentData) {
        return buildShiftPayment(paymentData);
    }

    private static final ShiftPayment buildShiftPayment(AuthRemote.ShiftPaymentData paymentData) {
        // The merchant name is not sent with the payment; a missing comment becomes empty.
        String comment = paymentData.getComment();
        return new ShiftPayment(paymentData.getCreated(), paymentData.getType(), Math.abs(paymentData.getAmount()),
                paymentData.getMerchantId(), null, comment != null ? comment : "", paymentData.getShiftId());
    }
}
