/*
 * Runs the sign-in screen with a presenter: the presenter is attached in onCreateView and started
 * once the views are bound. Button and keyboard actions are passed to it as login, registration or
 * password-restore calls. Public methods fill email suggestions, move on after login, or show
 * permission and wrong-password errors. Typed email and password are mirrored into static fields,
 * so they refill the form when the fragment is recreated, until resetCredentials clears them.
 */
package com.valsalia.sale.fragments.auth.daggerTest.views.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.fragments.auth.daggerTest.views.presenters.FrgAuthPresenter;
import com.valsalia.sale.fragments.common.CommonAuthFragment;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.listeners.BackPressListener;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FrgAuthView extends CommonAuthFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, BackPressListener{

    /**
     * Static, so the values are shared by every instance and outlive the fragment. Each edit
     * overwrites them through the text watchers.
     */
    private static String email;
    private static String passw;

    private AutoCompleteTextView mAutoCompleteTVLoginField;
    private EditText mEtPassField;
    private TextView mTvForgetPass;

    private FrgAuthPresenter mPresenter = new FrgAuthPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the Intercom user session every time this screen is created.
        Intercom.client().reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter.attachView(this);
        return inflater.inflate(R.layout.frg_auth, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAutoCompleteTVLoginField = (AutoCompleteTextView) view.findViewById(R.id.frg_auth_enter_login_field);
        mEtPassField = (EditText) view.findViewById(R.id.frg_auth_enter_pass_field);
        View mBtnContinue = view.findViewById(R.id.frg_auth_enter_button);
        View mBtnRegistration = view.findViewById(R.id.frg_auth_registration_btn);
        mTvForgetPass = (TextView) view.findViewById(R.id.frg_auth_forget_pass_btn);

        // The restore happens before the watcher is added, so putting the stored text back does
        // not pass through it.
        if (email != null) {
            mAutoCompleteTVLoginField.setText(email);
        }
        mAutoCompleteTVLoginField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                email = s.toString();
            }
        });
        mAutoCompleteTVLoginField.setOnEditorActionListener(this);


        if (passw != null) {
            mEtPassField.setText(passw);
        }
        mEtPassField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passw = s.toString();
            }
        });
        mEtPassField.setOnEditorActionListener(this);

        mBtnContinue.setOnClickListener(this);
        mBtnRegistration.setOnClickListener(this);
        mTvForgetPass.setPaintFlags(mTvForgetPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvForgetPass.setOnClickListener(this);
        initETPadding();
        mPresenter.start();

        // The flag set by FrgRegistrationScreen.onBackPressed is reported as "Yes" or "No" and
        // then reset, so later displays report "No" until the next back press. If the JSON put
        // throws, the tracking, the logEvent call and the reset are all skipped.
        try {
            AnalyticHelper.getMixpanel().track("Sign in form (LPOS)",
                    new JSONObject().put("Back from sign up form", AnalyticHelper.isBackPressed() ? "Yes" : "No"));
            AnalyticHelper.get().logEvent("sign_in_form", Bundle.EMPTY);
            AnalyticHelper.resetBackPressed();
        } catch (JSONException e) {
            AppUtils.logError(e);
        }
    }

    /**
     * measure(0, 0) uses unspecified specs and gives the label's natural width. That width becomes
     * the password field's right padding. For example, a label 180 px wide stops the typed text
     * 180 px short of the right edge.
     */
    private void initETPadding() {
        mTvForgetPass.setText(ResourceUtils.getString(R.string.forgot_password));
        mTvForgetPass.measure(0, 0);

        // Keeps typed password text clear of the "forgot password" label
        mEtPassField.setPadding(10, 0, mTvForgetPass.getMeasuredWidth(), 10);
        mAutoCompleteTVLoginField.setPadding(10, 0, 0, 10);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_auth_enter_button:
                // Only the email is trimmed and written back. The password is checked only when
                // the email is not empty, and login runs only when both are filled.
                mAutoCompleteTVLoginField.setText(mAutoCompleteTVLoginField.getText().toString().trim());
                if (EmailValidator.isNotEmpty(mAutoCompleteTVLoginField))
                    if (EmailValidator.isNotEmpty(this.mEtPassField)) {
                        this.loginOwner();
                    }
                break;
            case R.id.frg_auth_registration_btn:
                // Registration gets the raw field text, untrimmed, to prefill the sign-up form.
                mPresenter.openRegistration(mAutoCompleteTVLoginField.getText().toString(), mEtPassField.getText().toString());
                break;
            case R.id.frg_auth_forget_pass_btn:
                mPresenter.restorePassword(mAutoCompleteTVLoginField.getText().toString().trim());
                break;
        }


    }

    /**
     * Any IME action on the email field moves focus to the password field on phones, and does
     * nothing on tablets. It returns false, so default handling still runs. On the password field
     * only IME_ACTION_DONE starts login and consumes the event. That path skips the empty-field
     * checks the button runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.frg_auth_enter_login_field:
                if (!AppUtils.isTablet()) {
                    AppUtils.focusField(mEtPassField);
                }
                break;
            default:
                if (actionId == EditorInfo.IME_ACTION_DONE && v == mEtPassField) {
                    this.loginOwner();
                    return true;
                }
                return false;
        }
        return false;
    }

    private void loginOwner() {
        // Sets the "login_attempt" preference before every login request, whether it came from the
        // button or the keyboard.
        AppPreferences.putBoolean("login_attempt", true);
        mPresenter.login(mAutoCompleteTVLoginField.getText().toString(), mEtPassField.getText().toString());
    }

    public static void resetCredentials(){
        passw = null;
        email = null;
    }

    /**
     * A threshold of 1 shows suggestions from the first typed character.
     */
    public void setAutoCompleteField(ArrayAdapter<String> adapter) {
        mAutoCompleteTVLoginField.setAdapter(adapter);
        mAutoCompleteTVLoginField.setThreshold(1);
    }

    /**
     * Public wrapper that gives outside callers access to showFrgOutletSettingsOrGoAhead from the
     * base class.
     */
    public void showFrgOutletSettingsOrGo(String email, String password, HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters, HashMap<Integer, ShiftEvent> shiftEventHashMap) {
        showFrgOutletSettingsOrGoAhead(email, password, outletsCashRegisters, shiftEventHashMap);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the presenter, together with their request code. Cancelled
        // results are dropped.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.handleActivityResult(getActMain(), requestCode, data);
        }
    }


    public void showUserNotHavePermissions() {
        MessageDialog.newInstance(getContext().getText(R.string.login_no_access_right_header).toString(),
                getContext().getText(R.string.login_no_access_right_content).toString()).
                showInActivity(getActMain(), 5, AppUtils.tagOf(MessageDialog.class));
    }

    public void showWrongPasswordError() {
        Toast.makeText(getContext(), R.string.error_wrong_pass, Toast.LENGTH_LONG).show();
    }
}
