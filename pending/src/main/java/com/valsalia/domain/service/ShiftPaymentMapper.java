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
        // The fifth ShiftPayment argument is always null, and the other six follow constructor
        // position.
        return new ShiftPayment(paymentData.c(), paymentData.f(), paymentData.a(), paymentData.d(), null, paymentData.b(), paymentData.e());
    }
}
