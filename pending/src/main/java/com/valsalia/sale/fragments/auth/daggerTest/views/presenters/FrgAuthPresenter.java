package com.valsalia.sale.fragments.auth.daggerTest.views.presenters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.auth.FrgRegistrationScreen;
import com.valsalia.sale.fragments.auth.daggerTest.views.views.FrgAuthView;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.WrongPassException;
import com.valsalia.sale.server.account.LoginResponse;
import com.valsalia.sale.server.account.RestorePasswordResponse;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The sign-in screen's logic: offers the device accounts' email addresses, signs the owner in
 * (the session and the owner's user are kept, then the outlet choice or the sale follows), opens
 * the registration with what was typed, and asks the server to mail a password reset.
 */
public class FrgAuthPresenter {

    /** The request code of the dialog that offers to sign in again after a failed attempt. */
    public static final int REQUEST_RETRY_LOGIN = 0;

    private FrgAuthView view;
    private String lastEmail;
    private String lastPassword;

    public void attachView(FrgAuthView view) {
        this.view = view;
    }

    /** Offers the email addresses of the device's accounts in the email field. */
    public void start() {
        if (view == null || view.getContext() == null) {
            return;
        }
        LinkedHashSet<String> emails = new LinkedHashSet<>();
        try {
            for (Account account : AccountManager.get(view.getContext()).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException e) {
            AppUtils.logException(e);
        }
        view.setAutoCompleteField(new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_dropdown_item_1line, emails.toArray(new String[0])));
    }

    public void login(String email, String password) {
        if (view == null || view.getActivity() == null) {
            return;
        }
        lastEmail = email.trim();
        lastPassword = password;
        final String loginEmail = lastEmail;
        final String passwordHash = AppUtils.getHash(password);
        new ServerRequestTask<LoginResponse>(view.getActivity()) {
            @Override
            protected LoginResponse request() throws Exception {
                return Server.loginOwner(loginEmail, passwordHash);
            }
        }.execute((error, result, args) -> {
            if (view == null) {
                return;
            }
            if (error instanceof WrongPassException) {
                if (((WrongPassException) error).getNotHavePermission()) {
                    view.showUserNotHavePermissions();
                } else {
                    view.showWrongPasswordError();
                }
            } else if (error != null) {
                AppUtils.showError(view.getContext(), error);
            } else {
                SessionManager.getInstance().setSessionData(result.sessionData);
                SessionManager.getInstance().saveUser(UserMigrated.create(loginEmail, result.accessToken, result.ownerId));
                view.showFrgOutletSettingsOrGo(loginEmail, lastPassword, result.getOutletsCashRegisters(), new HashMap<>());
            }
        });
    }

    /** Opens the registration with the email and password typed so far. */
    public void openRegistration(String email, String password) {
        if (view == null || !(view.getActivity() instanceof ActMain)) {
            return;
        }
        FrgRegistrationScreen registration = new FrgRegistrationScreen();
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("passw", password);
        registration.setArguments(args);
        ((ActMain) view.getActivity()).pushFragment(registration);
    }

    public void restorePassword(String email) {
        if (view == null || view.getActivity() == null) {
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AppUtils.showToast(view.getContext(), ResourceUtils.getString(R.string.error_invalid_email), Toast.LENGTH_LONG);
            return;
        }
        new ServerRequestTask<RestorePasswordResponse>(view.getActivity()) {
            @Override
            protected RestorePasswordResponse request() throws Exception {
                return Server.restorePassword(email);
            }
        }.execute((error, result, args) -> {
            if (view == null) {
                return;
            }
            if (error != null) {
                AppUtils.showError(view.getContext(), error);
            } else {
                AppUtils.showToast(view.getContext(), ResourceUtils.getString(R.string.reset_password_email_sent), Toast.LENGTH_LONG);
            }
        });
    }

    /** The retry dialog was confirmed: the last sign-in is tried again. */
    public void handleActivityResult(ActMain activity, int requestCode, Intent data) {
        if (requestCode == REQUEST_RETRY_LOGIN && lastEmail != null) {
            login(lastEmail, lastPassword);
        }
    }
}
