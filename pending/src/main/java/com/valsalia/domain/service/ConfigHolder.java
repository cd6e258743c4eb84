package com.valsalia.domain.service;

import io.reactivex.a_2;

/**
 * Pairs a Config with the scheduler used for subscribing.
 */
public interface ConfigHolder {
    a_2 getSubscribeScheduler();

    Config getConfig();
}
