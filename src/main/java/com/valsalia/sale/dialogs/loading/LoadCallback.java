package com.valsalia.sale.dialogs.loading;

import android.os.Bundle;

/**
 * Where a ServerRequestTask hands its outcome: the failure (null on success), the result (null on
 * failure) and the bundle the caller started it with.
 */
public interface LoadCallback<T> {

    void onLoadFinished(Exception exception, T result, Bundle args);
}
