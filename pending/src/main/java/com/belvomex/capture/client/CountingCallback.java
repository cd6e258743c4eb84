/*
 * Waits for a fixed number of ResultCallback results and then forwards one combined result to a
 * delegate. Results are kept in arrival order in a concurrent queue and reduced once the count is
 * reached.
 */
package com.belvomex.capture.client;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.callback2.ResultCallback;
import capture.Attribute;
import capture.CaptureError;

class CountingCallback implements ResultCallback {
    private final int expectedCount;
    private final ResultCallback delegate;
    private final ConcurrentLinkedQueue results;

    public CountingCallback(int count, ResultCallback callback) {
        // A count of zero or less is rejected, since the size check could never match it.
        if (count <= 0) {
            throw new IllegalArgumentException(getClass().getSimpleName() + ": count must be larger than 0");
        } else {
            this.expectedCount = count;
            this.delegate = callback;
            this.results = new ConcurrentLinkedQueue();
        }
    }

    @Override
    public void onResult(CaptureError rpcError, Attribute resultValue) {
        this.results.add(new ResultEntry(rpcError, resultValue));
        // Fires only when the size equals the count; results arriving after that make the size
        // larger and are not forwarded.
        if (this.results.size() == this.expectedCount) {
            ResultEntry result = null;
            // Example with count 3: results (null, A), (E, null), (null, C) forward E with a null
            // response, while three successes forward C.
            Iterator iterator = this.results.iterator();

            // the first error wins, otherwise the last result is passed on
            while (iterator.hasNext()) {
                result = (ResultEntry) iterator.next();
                if (result.hasError()) {
                    this.delegate.onResult(ResultEntry.getError(result), ResultEntry.getResponse(result));
                    return;
                }
            }

            if (result != null) {
                this.delegate.onResult(ResultEntry.getError(result), ResultEntry.getResponse(result));
            }

        }
    }

    private static class ResultEntry {
        private final CaptureError error;
        private final Attribute response;

        ResultEntry(CaptureError error, Attribute response) {
            this.error = error;
            this.response = response;
        }

        static CaptureError getError(ResultEntry entry) {
            return entry.error;
        }

        static Attribute getResponse(ResultEntry entry) {
            return entry.response;
        }

        boolean hasError() {
            return this.error != null;
        }
    }
}
