package com.valsalia.domain.service;

import io.reactivex.k_2;

/**
 * The two schedulers share a type, so only the method names tell them apart.
 */
public interface SchedulerPair {
    k_2 getIoScheduler();

    k_2 getMainScheduler();
}
