/*
 * Exposes one raw RxJava Single through getScheduler.
 */
package com.valsalia.domain.service;

import io.reactivex.Single;

public interface SchedulerProvider {
    Single getScheduler();
}
