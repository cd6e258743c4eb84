/*
 * Declares an RxJava Observable that emits CDSPaymentState values to subscribers.
 */
package com.valsalia.domain.cds;

public interface CustomerDisplayStateSource {
    io.reactivex.Observable<CDSPaymentState> observeState();
}
