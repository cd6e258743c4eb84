/*
 * Contract exposing a Config and a Completable named as a subscribe scheduler.
 */
package com.valsalia.domain.service;

import io.reactivex.Completable;

public interface ConfigHolder {
    Completable getSubscribeScheduler();

    Config getConfig();
}
