/*
 * Contract exposing a raw Observable and a raw Maybe, both untyped.
 */
package com.valsalia.domain.service;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface PaymentScheduler {
    Observable getObserveScheduler();

    Maybe getSubscribeScheduler();
}
