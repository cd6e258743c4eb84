/*
 * Same shape as SchedulerProvider: one raw RxJava Single from getScheduler.
 */
package com.valsalia.domain.service;

import io.reactivex.Single;

public interface SchedulerSource {
    Single getScheduler();
}
