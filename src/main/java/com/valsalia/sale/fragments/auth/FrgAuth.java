/*
 * Runs a login screen where the user enters an email and password, asks for password recovery, or
 * moves on to registration. onViewCreated binds the views and sets the listeners, fills email
 * suggestions from device accounts, pads the fields and starts a country lookup. Login and
 * recovery run as tasks that report to onLoadFinished and carry the email in a Bundle under
 * ARGS_EMAIL_KEY. A login result stores session data and the user in SessionManager and passes on
 * to showFrgOutletSettingsOrGoAhead. Recovery first asks for an email in a dialog whose answer
 * comes back through onActivityResult.
 */
package com.valsalia.sale.fragments.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.fragments.common.CommonAuthFragment;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.dialogs.common.SpecifyEmailDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.account.LoginResponse;
import com.valsalia.sale.server.account.RestorePasswordResponse;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.view.listeners.BackPressListener;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * The fragment is itself the click, editor-action and load listener for its own views and tasks,
 * so those callbacks branch on view id or result type.
 */
public class FrgAuth extends CommonAuthFragment implements View.OnClickListener, TextView.OnEditorActionListener, LoadCallback<LoadResult>, BackPressListener {

    /**
     * Links the recovery dialog opened in onClick to the result handled in onActivityResult.
     */
    private final int REQUEST_EMAIL_FOR_RECOVERY = 110;

    /**
     * Key under which the login and recovery tasks carry the email, read back from args in
     * onLoadFinished.
     */
    private final String ARGS_EMAIL_KEY = "email";

    private AutoCompleteTextView autoCompleteTVLoginField;

    private EditText etPassField;

    private TextView tvForgetPass;

    /**
     * Suggests only device account names that match Patterns.EMAIL_ADDRESS. The HashSet removes
     * repeated names, so the suggestion order is not the account order.
     */
    private void initAutoComp() {
        HashSet<String> noDuplicate = new HashSet<String>();
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        for (Account account : AccountManager.get(getActivity()).getAccounts()) {
            if (pattern.matcher(account.name).matches())
                noDuplicate.add(account.name);
        }
        String[] emailsUnique = noDuplicate.toArray(new String[noDuplicate.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (getContext(), android.R.layout.simple_list_item_1, emailsUnique);
        autoCompleteTVLoginField.setAdapter(adapter);
        // A threshold of 1 shows suggestions after the first typed character.
        autoCompleteTVLoginField.setThreshold(1);
    }

    /**
     * The link text is set before measuring, and measure(0, 0) passes unspecified specs, so
     * getMeasuredWidth is the text's natural width. That width becomes the password field's right
     * padding.
     */
    private void initETPadding() {
        tvForgetPass.setText(ResourceUtils.getString(R.string.frg_login_email_recovery_txt));
        tvForgetPass.measure(0, 0);
        etPassField.setPadding(10, 0, tvForgetPass.getMeasuredWidth(), 10);
        autoCompleteTVLoginField.setPadding(10, 0, 0, 10);
    }

    /**
     * The email is trimmed inside the field itself, so the trimmed value is both sent and later
     * stored. Nothing happens unless both fields pass EmailValidator.isNotEmpty.
     */
    private void loginOwner() {
        autoCompleteTVLoginField.setText(autoCompleteTVLoginField.getText().toString().trim());
        boolean ok = EmailValidator.isNotEmpty(autoCompleteTVLoginField) && EmailValidator.isNotEmpty(etPassField);
        if (ok) {
            String eMail = autoCompleteTVLoginField.getText().toString();
            String password = etPassField.getText().toString();
            Bundle loaderArgs = new Bundle();
            loaderArgs.putString(ARGS_EMAIL_KEY, eMail);
            // The email goes into loaderArgs, so onLoadFinished uses the address that was sent,
            // not whatever the field holds when the result arrives.
            new LoginOwnerTask(this, getActivity(), eMail, password).executeWhileAdded(this, loaderArgs);
        }
    }

    //**Countries stuff

    static final String COUNTRY_URL = "https://shop.example/?a=json";

    /**
     * Called from onViewCreated, so a lookup starts each time the view is created.
     */
    private void tryToGetCountry() {
        new CountryLookupTask(this).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the recovery request code is handled. A missing args_mail extra
        // ends it without sending any request.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EMAIL_FOR_RECOVERY) {
            String eMail = data.getStringExtra("args_mail");
            if (eMail != null) {
                Bundle args = new Bundle();
                args.putString(ARGS_EMAIL_KEY, eMail);
                new RestorePasswordTask(this, getActivity(), eMail).executeWhileAdded(this, args);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_login_btn_login:
                loginOwner();
                break;
            case R.id.tv_forget_pass:
                Bundle args = new Bundle();
                // The trimmed email typed so far is passed to the recovery dialog under
                // Entered_Mail.
                String mailTemp = autoCompleteTVLoginField.getText().toString().trim();
                args.putString("Entered_Mail", mailTemp);
                SpecifyEmailDialog dialog = SpecifyEmailDialog.newInstance(ResourceUtils.getString(R.string.dlg_account_recovery_ttl), ResourceUtils.getString(R.string.dlg_account_recovery_txt), args);
                dialog.showForResult(this, REQUEST_EMAIL_FOR_RECOVERY, AppUtils.getTag(SpecifyEmailDialog.class));
                break;
            case R.id.frg_login_btn_registration:
                // Registration gets the email and password as typed, untrimmed, under the keys
                // email and passw.
                FrgRegistrationScreen frg = new FrgRegistrationScreen();
                Bundle regArgs = new Bundle();
                regArgs.putString("email", autoCompleteTVLoginField.getText().toString());
                regArgs.putString("passw", etPassField.getText().toString());
                frg.setArguments(regArgs);
                getActMain().showFragment(frg, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the Intercom client every time this screen is created, before any login.
        Intercom.client().reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_login, container, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.frg_login_et_pass:
                // Done on the password field submits the login and consumes the event. Other
                // actions fall through and return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginOwner();
                    return true;
                }
                break;
            case R.id.frg_login_et_email:
                // The email field always returns false, so the editor's default action still runs.
                // Focus moves to the password only when AppUtils.isTablet() is false.
                if (AppUtils.isTablet()) return false;
                AppUtils.focusField(etPassField);

        }

        return false;
    }

    @Override
    public void onLoadFinished(Exception e, LoadResult owner, Bundle args) {
        // An error is shown. A result that is neither a LoginResponse nor a RestorePasswordResponse
        // is dropped without feedback.
        if (e != null) {
            AppUtils.showError(App.getInstance(), e);
        } else if (owner instanceof LoginResponse) {
            LoginResponse own = ((LoginResponse) owner);
            // The email comes from args, which is the value sent with the request.
            String email = args.getString(ARGS_EMAIL_KEY);
            // SessionManager receives own.sessionData and the user before sendGcmIdToServer and the
            // navigation that follows.
            UserMigrated user = UserMigrated.create(email, own.accessToken, own.ownerId);
            SessionManager.getInstance().setSessionData(own.sessionData);
            SessionManager.getInstance().saveUser(user);
            if (own.pushIdMissing) {
                Server.sendGcmIdToServer(user.getOwnerId());
            }
            // The password is read from the field when the result arrives, and an empty HashMap is
            // passed as the last argument.
            showFrgOutletSettingsOrGoAhead(email, etPassField.getText().toString(), own.getOutletsCashRegisters(), new HashMap<>());
        } else if (owner instanceof RestorePasswordResponse) {
            // The dialog's text is the email from args, shown with request code 0.
            MessageDialog.newInstance(ResourceUtils.getString(R.string.dlg_server_error_login_ttl), args.getString(ARGS_EMAIL_KEY)).showForResult(this, 0, AppUtils.getTag(FrgAuth.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoCompleteTVLoginField = (AutoCompleteTextView) view.findViewById(R.id.frg_login_et_email);

        etPassField = (EditText) view.findViewById(R.id.frg_login_et_pass);

        view.findViewById(R.id.frg_login_btn_login).setOnClickListener(this);
        view.findViewById(R.id.frg_login_btn_registration).setOnClickListener(this);

        tvForgetPass = (TextView) view.findViewById(R.id.tv_forget_pass);

        // Sets the password field's filters to its current filters.
        etPassField.setFilters(etPassField.getFilters());

        etPassField.setOnEditorActionListener(this);
        autoCompleteTVLoginField.setOnEditorActionListener(this);

        // Underlines the recovery text by adding UNDERLINE_TEXT_FLAG to its existing paint flags.
        tvForgetPass.setPaintFlags(tvForgetPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvForgetPass.setOnClickListener(this);

        // Must run after tvForgetPass and both fields are bound, because it measures and pads
        // them.
        initETPadding();

        // Needs the email field bound, since it sets that field's adapter.
        initAutoComp();

        tryToGetCountry();
    }

}
