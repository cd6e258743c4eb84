package com.valsalia.domain.service;

import io.reactivex.w_2;

/**
 * SchedulerSource declares the same single accessor signature.
 */
public interface SchedulerProvider {
    w_2 getScheduler();
}
