package com.valsalia.domain.service;

import io.reactivex.w_2;

/**
 * Same signature as SchedulerProvider, kept as a separate type.
 */
public interface SchedulerSource {
    w_2 getScheduler();
}
