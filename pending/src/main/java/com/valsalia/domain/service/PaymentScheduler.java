package com.valsalia.domain.service;

import io.reactivex.k_2;
import io.reactivex.p_2;

/**
 * Observe and subscribe schedulers have different types, so they cannot be swapped.
 */
public interface PaymentScheduler {
    p_2 getObserveScheduler();

    k_2 getSubscribeScheduler();
}
