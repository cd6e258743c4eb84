/*
 * Pairs a ServiceConfig with an RxJava Completable returned by getScheduler.
 */
package com.valsalia.domain.service;

public interface ServiceConfigHolder {
    ServiceConfig getConfig();

    io.reactivex.Completable getScheduler();
}
