package com.valsalia.sale.fragments.auth;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.auth.daggerTest.views.presenters.FrgAuthPresenter;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.account.LoginResponse;

/**
 * The owner's sign-in request of the sign-in screen FrgAuth: the email and the password, sent as
 * its digest like FrgAuthPresenter sends it. The reply reaches the callback only while the screen
 * that asked is still added.
 */
class LoginOwnerTask extends ServerRequestTask<LoginResponse> {

    private final Fragment host;
    private final String email;
    private final String password;

    LoginOwnerTask(Fragment host, Activity activity, String email, String password) {
        super(activity);
        this.host = host;
        this.email = email;
        this.password = password;
    }

    @Override
    protected LoginResponse request() throws Exception {
        return Server.loginOwner(email, FrgAuthPresenter.passwordHash(password));
    }

    /** Starts the request; the callback gets the reply (or the failure) with args. */
    void executeWhileAdded(final LoadCallback<? super LoginResponse> callback, Bundle args) {
        execute((error, result, extra) -> {
            if (host.isAdded()) {
                callback.onLoadFinished(error, result, extra);
            }
        }, args);
    }
}
