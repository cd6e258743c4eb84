/*
 * Runs the owner sign-up form: it fills a country spinner and device-account email suggestions,
 * checks the typed fields, and sends the registration in a ServerRequestTask that reports back to
 * onLoadFinished. On success it saves the new user and session, keeps the returned outlets and
 * shift events, and opens a confirm-email dialog. When that dialog returns, onActivityResult saves
 * the user again and moves on with the kept data. So onLoadFinished must have run before
 * onActivityResult, or the pending user and maps are still null.
 */
package com.valsalia.sale.fragments.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsalia.loyversecommon.enums.Flavor;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.CountryAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Country;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.dialogs.common.ConfirmEmailDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.fragments.common.CommonAuthFragment;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.account.RegisterResponse;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.buttons.GeneratorButton;
import com.valsalia.sale.view.listeners.BackPressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class FrgRegistrationScreen extends CommonAuthFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, LoadCallback<RegisterResponse>, BackPressListener {


    /**
     * Kept in a field that outlives the view, so a country picked before the view is rebuilt is
     * reused instead of being reloaded from preferences.
     */
    private Country selectedCountry;

    /**
     * Argument keys read in onViewCreated to prefill email and password.
     */
    public final String ARGS_EMAIL_KEY = "email";
    public final String ARGS_PASSWORD_KEY = "passw";

    protected EditText etShopNameField;
    protected AutoCompleteTextView autoCompleteTVEmailField;
    private CheckBox cbAgreeWithTerms;
    protected EditText etPassField;
    private EditText etConfPassField;
    private Spinner autComplCountryField;
    private GeneratorButton btnGoOn;
    private CountryAdapter countryAdapter;
    /**
     * Built in onLoadFinished and saved again in onActivityResult, along with the two maps below.
     */
    private UserMigrated pendingUser;
    private HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters;
    private HashMap<Integer, ShiftEvent> shiftEventHashMap;
    // Set while a registration request is running, so repeated taps are ignored
    private AtomicBoolean locked = new AtomicBoolean(false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_registration_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvNextOrReg = (TextView) view.findViewById(R.id.frg_registration_registration_text);
        etPassField = (EditText) view.findViewById(R.id.frg_registration_enter_pass_field);
        etConfPassField = (EditText) view.findViewById(R.id.frg_registration_confirm_password_field);
        autoCompleteTVEmailField = (AutoCompleteTextView) view.findViewById(R.id.frg_registration_enter_login_field);
        cbAgreeWithTerms = (CheckBox) view.findViewById(R.id.frg_registration_check_box_agree);
        etShopNameField = (EditText) view.findViewById(R.id.frg_registration_place_field);
        btnGoOn = (GeneratorButton) view.findViewById(R.id.frg_registration_continue_button);
        etShopNameField.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);

        autComplCountryField = (Spinner) view.findViewById(R.id.frg_registration_country_enter_field);
        countryAdapter = new CountryAdapter(Country.getAll(getResources()));
        autComplCountryField.setOnItemSelectedListener(this);
        autComplCountryField.setAdapter(countryAdapter);

        // Falls back to the stored "webCountry" preference only on first creation, when no country
        // has been chosen yet.
        if (selectedCountry == null) {
            selectedCountry = Country.fromCode(this.getResources(), AppPreferences.getString("webCountry"));
        }

        // For the Ukraine flavor the country row is hidden and UA is fixed. Tablets use GONE and
        // drop the space, while phones use INVISIBLE and keep the layout spacing.
        if (Flavor.findByName("world") == Flavor.UKRAINE) {
            view.findViewById(R.id.country_text_view_in_frg_registration_screen)
                    .setVisibility(AppUtils.isTablet() ? View.GONE : View.INVISIBLE);
            view.findViewById(R.id.frg_registration_country_enter_field)
                    .setVisibility(AppUtils.isTablet() ? View.GONE : View.INVISIBLE);
            setResultCountry(new Country(Country.CountryEnum.UA, this.getResources()));
        } else {
            setResultCountry(selectedCountry);
        }

        // Sets the terms label from whatever selectedCountry holds after the branch above. Both
        // format placeholders get the same ISO code.
        cbAgreeWithTerms.setText(Html.fromHtml(String.format(this.getContext().getString(R.string.i_have_read_the_terms),
                selectedCountry.isoCode, selectedCountry.isoCode)));

        // Arguments only prefill the fields. A missing key gives null, which setText shows as
        // empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            autoCompleteTVEmailField.setText(arguments.getString(ARGS_EMAIL_KEY));
            etPassField.setText(arguments.getString(ARGS_PASSWORD_KEY));
        }
        initAllListener();
        initAutoComp();
        // Upper-cases the label at runtime, so the string resource can stay in normal case.
        tvNextOrReg.setText(tvNextOrReg.getText().toString().toUpperCase());
        AnalyticHelper.get().logEvent("sign_up_form", Bundle.EMPTY);
        AnalyticHelper.getMixpanel().track("Sign up form (LPOS)");
    }

    /**
     * Offers device account names that look like email addresses as suggestions. The HashSet drops
     * duplicates, so two accounts with the same address give one entry.
     */
    private void initAutoComp() {
        HashSet<String> emailSet = new HashSet<>();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                emailSet.add(account.name);
            }
        }
        String[] emailAddressCollection = emailSet.toArray(new String[emailSet.size()]);
        ArrayAdapter<String> emailsArrayAdapter =
                new ArrayAdapter<>(this.getContext(), android.R.layout.simple_list_item_1, emailAddressCollection);
        autoCompleteTVEmailField.setAdapter(emailsArrayAdapter);
        // With a threshold of 1, suggestions appear after the first typed character.
        autoCompleteTVEmailField.setThreshold(1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_registration_continue_button) {
            registerOwner();
        }
    }

    /**
     * Ignores the request and result codes. Any result from the confirm-email dialog saves
     * pendingUser and continues with the email and password currently in the fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SessionManager.getInstance().saveUser(pendingUser);
        showFrgOutletSettingsOrGoAhead(autoCompleteTVEmailField.getText().toString(),
                etPassField.getText().toString(), outletsCashRegisters, shiftEventHashMap);
    }

    private void registerOwner() {
        // Returns at once while a request is running, so a second tap cannot start a second
        // registration.
        if (locked.get()) {
            return;
        }
        autoCompleteTVEmailField.setText(autoCompleteTVEmailField.getText().toString().trim());
        etShopNameField.setText(etShopNameField.getText().toString().trim());

        // Checks run in order: email, then matching passwords, then shop name. The first failure
        // stops the method, and the later checks never run.
        if (!EmailValidator.isEmailValid(autoCompleteTVEmailField)) {
            return;
        }
        if (!EmailValidator.isPasswordConfirmed(etPassField, etConfPassField)) {
            return;
        }
        if (!EmailValidator.isNotEmpty(etShopNameField)) {
            return;
        }
        final String email = autoCompleteTVEmailField.getText().toString();
        final String password = etPassField.getText().toString();
        final String shopName = etShopNameField.getText().toString();
        Bundle args = new Bundle();
        // The email travels in the args bundle to onLoadFinished, so the dialog uses the exact
        // value that was sent.
        args.putString("dlg_confirm_email_email", email);
        new ServerRequestTask<RegisterResponse>(getActivity()) {
            @Override
            protected RegisterResponse request() throws Exception {
                // The lock is set inside request(), so it becomes true once the task body starts.
                // onLoadFinished clears it.
                locked.set(true);
                return Server.register(email, password, selectedCountry.isoCode, shopName);
            }
        }.execute(this, args);
    }

    @Override
    public boolean onBackPressed() {
        // Records the back press. FrgAuthView reads this flag when it logs its sign-in form event,
        // then resets it.
        AnalyticHelper.setBackPressed();
        return super.onBackPressed();
    }

    private void initAllListener() {
        btnGoOn.setOnClickListener(this);
        cbAgreeWithTerms.setOnCheckedChangeListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A LinkMovementMethod makes the HTML links in the terms label clickable. Without it, taps
        // on the links do nothing.
        cbAgreeWithTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Selecting the spinner position can fire onItemSelected, which calls back here with the
     * adapter's item at that position. It also rebuilds the terms label so its links carry the new
     * ISO code.
     */
    private void setResultCountry(Country country) {
        this.selectedCountry = country;
        autComplCountryField.setSelection(countryAdapter.positionOf(country));
        AppUtils.hideKeyboard(getActivity().getWindow());
        cbAgreeWithTerms.setText(Html.fromHtml(String.format(this.getContext().getString(R.string.i_have_read_the_terms),
                selectedCountry.isoCode, selectedCountry.isoCode)));
    }

    @Override
    public void onLoadFinished(Exception exception, RegisterResponse result, Bundle args) {
        // Unlocks before checking the outcome, so both an error and a success allow another
        // attempt. A null result with no exception shows nothing.
        locked.set(false);

        if (exception != null) {
            AppUtils.showError(App.getInstance(), exception);
        } else if (result != null) {
            final String email = args.getString("dlg_confirm_email_email");
            pendingUser = UserMigrated.create(email, result.accessToken, result.ownerId);
            SessionManager.getInstance().setSessionData(result.sessionData);
            SessionManager.getInstance().saveUser(pendingUser);
            // Kept for onActivityResult, which passes them on once the confirm-email dialog
            // closes.
            outletsCashRegisters = result.getOutletsCashRegisters();
            shiftEventHashMap = result.getShiftEvents();
            AnalyticHelper.get().signUp();
            // The server is asked to send a confirmation only when the response says one is
            // needed. The dialog is shown either way, with request code 100.
            if (result.needsConfirmation) {
                Server.requestConfirmation(result.accessToken);
            }
            ConfirmEmailDialog.newInstance(email, result.ownerId, false)
                    .showForResult(this, 100, AppUtils.tagOf(ConfirmEmailDialog.class));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        Country country = (Country) adapterView.getItemAtPosition(position);
        if (country != null) {
            setResultCountry(country);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The continue button is enabled only while the terms box is checked. Unchecking it disables
     * the button again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int id = buttonView.getId();
        switch (id) {
            case R.id.frg_registration_check_box_agree:
                btnGoOn.setEnabled(isChecked);
                break;
        }
    }
}
