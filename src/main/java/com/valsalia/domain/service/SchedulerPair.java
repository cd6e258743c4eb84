/*
 * Exposes two raw RxJava Maybe values, named for the I/O and main schedulers.
 */
package com.valsalia.domain.service;

import io.reactivex.Maybe;

public interface SchedulerPair {
    Maybe getIoScheduler();

    Maybe getMainScheduler();
}
