package com.valsalia.sale.fragments.auth;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.account.RestorePasswordResponse;

/**
 * The password reset request of the sign-in screen FrgAuth: the server mails a reset link to the
 * address. The reply reaches the callback only while the screen that asked is still added.
 */
class RestorePasswordTask extends ServerRequestTask<RestorePasswordResponse> {

    private final Fragment host;
    private final String email;

    RestorePasswordTask(Fragment host, Activity activity, String email) {
        super(activity);
        this.host = host;
        this.email = email;
    }

    @Override
    protected RestorePasswordResponse request() throws Exception {
        return Server.restorePassword(email);
    }

    /** Starts the request; the callback gets the reply (or the failure) with args. */
    void executeWhileAdded(final LoadCallback<? super RestorePasswordResponse> callback, Bundle args) {
        execute((error, result, extra) -> {
            if (host.isAdded()) {
                callback.onLoadFinished(error, result, extra);
            }
        }, args);
    }
}
