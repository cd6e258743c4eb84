/*
 * Shows a spinner of cash registers for one outlet during login, then passes the chosen position,
 * with the email and password from the arguments, to an injected presenter. The arguments built by
 * newInstance seed the presenter with the owner id, outlet, shift events and cash registers, and
 * the adapter wraps the presenter's register list. A selection-pending flag kept in the presenter
 * decides when the enter button and the selected image are shown. The flag is set when the
 * presenter is seeded and cleared by the first spinner selection, so a view rebuilt after a
 * selection shows them at once.
 */
package com.valsalia.sale.fragments.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valsalia.sale.R;
import com.valsalia.sale.adapters.CashRegisterAdapter;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.fragments.auth.presenter.CashRegisterSettingsPresenter;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.utils.Injector;
import com.valsalia.sale.view.CashRegisterSpinner;
import com.valsalia.sale.view.listeners.BackPressListener;
import com.valsalia.sale.view.buttons.GeneratorButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FrgCashRegisterSettings extends CommonFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, BackPressListener {

    /**
     * Argument keys: the email and password keys are read back in onClick, the rest in
     * onViewCreated.
     */
    public static final String LOGIN_EMAIL_ARGS = "loginEmail";
    public static final String LOGIN_PASSW_ARGS = "loginPassw";
    public static final String OUTLET_LIST_ARGS = "outlet";
    public static final String CASH_REGISTER_LIST_ARGS = "cash_register_list";
    public static final String OWNER_ID_ARGS = "owner_id";
    public static final String SHIFT_EVENTS_ARGS = "shift_events";

    private GeneratorButton btnEnter;
    private CashRegisterSpinner spinner;
    private ImageView imageViewLabel;
    private CashRegisterAdapter adapter;

    @Inject
    CashRegisterSettingsPresenter cashRegisterSettingsPresenter;

    /**
     * Stores each value as a Serializable in the arguments bundle; the overload below reuses this
     * bundle and adds the owner id.
     */
    public static FrgCashRegisterSettings newInstance(String loginEmail, String loginPassword, Outlet selectedOutlet, ArrayList<CashRegister> cashRegisterList, HashMap<Integer, ShiftEvent> shiftHistory){
        FrgCashRegisterSettings frgCashRegister = new FrgCashRegisterSettings();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OUTLET_LIST_ARGS, selectedOutlet);
        bundle.putSerializable(CASH_REGISTER_LIST_ARGS, cashRegisterList);

        bundle.putSerializable(LOGIN_EMAIL_ARGS, loginEmail);
        bundle.putSerializable(LOGIN_PASSW_ARGS, loginPassword);
        bundle.putSerializable(SHIFT_EVENTS_ARGS, shiftHistory);
        frgCashRegister.setArguments(bundle);
        return frgCashRegister;
    }

    /**
     * Without this overload, OWNER_ID_ARGS is absent and onViewCreated falls back to the session's
     * owner id.
     */
    public static FrgCashRegisterSettings newInstance(String loginEmail, String loginPassword, Outlet selectedOutlet, ArrayList<CashRegister> cashRegisterList, HashMap<Integer, ShiftEvent> shiftHistory, long ownerId){
        FrgCashRegisterSettings frgCashRegister = newInstance(loginEmail, loginPassword, selectedOutlet, cashRegisterList, shiftHistory);
        Bundle bundle = frgCashRegister.getArguments();
        bundle.putLong(OWNER_ID_ARGS, ownerId);
        frgCashRegister.setArguments(bundle);
        return frgCashRegister;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting in onCreate sets the presenter field before onViewCreated reads it.
        Injector.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_cash_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnEnter = (GeneratorButton) view.findViewById(R.id.frg_cash_register_enter_button);
        imageViewLabel = (ImageView) view.findViewById(R.id.frg_cash_register_image);

        view.findViewById(R.id.frg_cash_register_button_back).setOnClickListener(this);
        btnEnter.setOnClickListener(this);

        spinner = (CashRegisterSpinner) view.findViewById(R.id.frg_cash_register_number_spinner);
        spinner.setOnItemSelectedEvenIfUnchangedListener(this);

        // The presenter is seeded from the arguments on first creation, and when state is being
        // restored into a presenter that holds no data yet.
        if (savedInstanceState == null || cashRegisterSettingsPresenter.getCashRegisters().isEmpty()) {
            // containsKey is checked because Bundle.getLong returns 0 for a missing key, and that
            // 0 would be taken as the owner id.
            cashRegisterSettingsPresenter.setOwnerId(getArguments().containsKey(OWNER_ID_ARGS) ? getArguments().getLong(OWNER_ID_ARGS) : SessionManager.getInstance().getOwnerId());
            cashRegisterSettingsPresenter.setOutlet((Outlet) getArguments().getSerializable(OUTLET_LIST_ARGS));
            cashRegisterSettingsPresenter.setShiftEvents((HashMap) getArguments().getSerializable(SHIFT_EVENTS_ARGS));
            cashRegisterSettingsPresenter.setCashRegisters((List) getArguments().getSerializable(CASH_REGISTER_LIST_ARGS));
            // Marks the selection as pending, so the button and image stay as laid out until the
            // spinner reports a selection.
            cashRegisterSettingsPresenter.setSelectionPending(true);
        }
        cashRegisterSettingsPresenter.setActivity(getActMain());
        // The adapter lives as long as this fragment instance and is built once over the list the
        // presenter returns at that moment; a rebuilt view reuses it.
        if (adapter == null) {
            adapter = new CashRegisterAdapter(cashRegisterSettingsPresenter.getCashRegisters());
        }
        spinner.setAdapter(adapter);
        // When the flag was already cleared, for example when the view is rebuilt after a
        // selection, the selected state is restored right away.
        if (!cashRegisterSettingsPresenter.isSelectionPending()) {
            setupVisibleUI();
        }
    }




    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setupVisibleUI();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /*==================*/
    /*=view interface*/
    /*================*/


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_cash_register_enter_button:
                String loginEmail = getArguments().getString(LOGIN_EMAIL_ARGS);
                String loginPassw = getArguments().getString(LOGIN_PASSW_ARGS);
                // Only the spinner position is passed, and it refers to the list the adapter was
                // built over.
                cashRegisterSettingsPresenter.login(loginEmail, loginPassw, getActMain(), spinner.getSelectedItemPosition());
                break;
            case R.id.frg_cash_register_button_back:
                cashRegisterSettingsPresenter.onBackClick(getActMain());
                break;
        }
    }


    /**
     * Clears the pending flag first so that onViewCreated restores this state directly on a
     * rebuilt view. It then refreshes the spinner rows and shows the enter button and the selected
     * image.
     */
    private void setupVisibleUI() {
        cashRegisterSettingsPresenter.setSelectionPending(false);
        adapter.notifyDataSetChanged();
        btnEnter.setVisibility(View.VISIBLE);
        imageViewLabel.setImageResource(R.drawable.ic_spinner_cash_register_selected);
    }

}
