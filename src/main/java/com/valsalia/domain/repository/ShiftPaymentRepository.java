package com.valsalia.domain.repository;

import com.valsalia.domain.Shift;
import com.valsalia.domain.ShiftPayment;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public interface ShiftPaymentRepository {
    Object addPayment(ShiftPayment payment, Continuation $completion);
    Object loadPayments(Continuation $completion);
    /**
     * Applies the raw payment list to one shift; the callback is a one-argument Kotlin function.
     */
    Object applyPayments(Shift shift, List payments, Function1 callback, Continuation $completion);
    Object getPaymentById(long id, Continuation $completion);
    Object countPayments(Continuation $completion);
    Object deleteAllPayments(Continuation $completion);
    Object forEachPayment(Function1 action, Continuation $completion);
    Object getPaymentsFor(Shift shift, Continuation $completion);

    Flow observePayments();
    /**
     * Only field4 is a boxed Long, so it alone can be passed as null.
     */
    Object updatePaymentDetails(long id, long field2, String field3, Long field4, Continuation $completion);
    Flow observeTotals();
}
