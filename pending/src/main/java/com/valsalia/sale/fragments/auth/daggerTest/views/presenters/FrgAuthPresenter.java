package com.valsalia.sale.fragments.auth.daggerTest.views.presenters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.dialogs.common.SpecifyEmailDialog;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.auth.FrgRegistrationScreen;
import com.valsalia.sale.fragments.auth.daggerTest.views.views.FrgAuthView;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.WrongPassException;
import com.valsalia.sale.server.account.LoginResponse;
import com.valsalia.sale.server.account.RestorePasswordResponse;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The older app's sign-in logic behind FrgAuthView: suggests the device's account emails, signs the
 * owner in (the password goes as its SHA-1 digest in Base64, which the server call encrypts), opens
 * registration with what was typed, and sends a password reset to the address the owner confirms.
 */
public class FrgAuthPresenter {

    /** The request code of the dialog that confirms the address for a password reset. */
    public static final int REQUEST_EMAIL_FOR_RECOVERY = 110;

    private static final String ENTERED_MAIL = "Entered_Mail";

    private FrgAuthView view;

    public void attachView(FrgAuthView view) {
        this.view = view;
    }

    /** Offers the device's account addresses (each once) as suggestions for the email field. */
    public void start() {
        TreeSet<String> emails = new TreeSet<>();
        try {
            for (Account account : AccountManager.get(view.getContext()).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException noPermission) {
            emails.clear();
        }
        view.setAutoCompleteField(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1,
                emails.toArray(new String[0])));
    }

    /** Opens registration with the email and password typed so far. */
    public void openRegistration(String email, String password) {
        FrgRegistrationScreen registration = new FrgRegistrationScreen();
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("passw", password);
        registration.setArguments(args);
        ((ActMain) view.getActivity()).pushFragment(registration);
    }

    /** Asks to confirm the address the reset goes to, starting with the one typed. */
    public void restorePassword(String email) {
        Bundle extras = new Bundle();
        extras.putString(ENTERED_MAIL, email);
        SpecifyEmailDialog.newInstance(ResourceUtils.getString(R.string.dlg_account_recovery_ttl),
                ResourceUtils.getString(R.string.dlg_account_recovery_txt), extras)
                .showForResult(view, REQUEST_EMAIL_FOR_RECOVERY, SpecifyEmailDialog.class.getName());
    }

    /** The confirmed address gets the password reset. */
    public void handleActivityResult(final ActMain activity, int requestCode, Intent data) {
        if (requestCode != REQUEST_EMAIL_FOR_RECOVERY || data == null) {
            return;
        }
        final String email = data.getStringExtra(SpecifyEmailDialog.ARGS_MAIL);
        if (email == null) {
            return;
        }
        new ServerRequestTask<RestorePasswordResponse>(activity) {
            @Override
            protected RestorePasswordResponse request() throws Exception {
                return Server.restorePassword(email);
            }
        }.execute((error, result, args) -> {
            if (error != null) {
                AppUtils.showError(activity, error);
            } else {
                Toast.makeText(activity, R.string.reset_password_email_sent, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Signs the owner in. On success the session and the owner are stored and the outlet/register
     * choice follows; a wrong password, or an account without access to the POS, is told on the
     * screen; any other failure is shown as an error.
     */
    public void login(final String email, final String password) {
        final Activity activity = view.getActivity();
        new ServerRequestTask<LoginResponse>(activity) {
            @Override
            protected LoginResponse request() throws Exception {
                return Server.loginOwner(email, passwordHash(password));
            }
        }.execute((error, result, args) -> {
            if (error instanceof WrongPassException) {
                if (((WrongPassException) error).getNotHavePermission()) {
                    view.showUserNotHavePermissions();
                } else {
                    view.showWrongPasswordError();
                }
            } else if (error != null) {
                AppUtils.showError(activity, error);
            } else {
                UserMigrated owner = UserMigrated.create(email, result.accessToken, result.ownerId);
                SessionManager.getInstance().setSessionData(result.sessionData);
                SessionManager.getInstance().saveUser(owner);
                view.showFrgOutletSettingsOrGo(email, password, result.getOutletsCashRegisters(), new HashMap<>());
            }
        });
    }

    /** The SHA-1 digest of the UTF-8 password, in Base64 without line breaks. */
    public static String passwordHash(String password) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        return Base64.encodeToString(sha1.digest(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
