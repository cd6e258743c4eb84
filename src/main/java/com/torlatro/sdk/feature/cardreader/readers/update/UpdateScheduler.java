/*
 * Starts or cancels a single background job; implementations decide how that is done.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

public interface UpdateScheduler {
    void cancel();

    void schedule();
}
