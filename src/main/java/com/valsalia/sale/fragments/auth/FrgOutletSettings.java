/*
 * Lets the user pick an outlet from a spinner during login, then passes the chosen position, with
 * the email and password from the arguments, to an injected presenter. The arguments carry a map
 * from each outlet to its cash registers, plus shift events and an optional owner id.
 * onViewCreated copies these into the presenter and builds the outlet list from the map's keys. A
 * selection-pending flag in the presenter holds back the enter button and the selected image until
 * the spinner reports a selection.
 */
package com.valsalia.sale.fragments.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valsalia.sale.R;
import com.valsalia.sale.adapters.OutletAdapter;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.fragments.auth.presenter.OutletSettingsPresenter;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.utils.Injector;
import com.valsalia.sale.view.CashRegisterSpinner;
import com.valsalia.sale.view.listeners.BackPressListener;
import com.valsalia.sale.view.buttons.GeneratorButton;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class FrgOutletSettings extends CommonFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, BackPressListener {

    public static final String OWNER_ID_ARGS = "owner_id";
    public static final String LOGIN_EMAIL_ARGS = "loginEmail";
    public static final String LOGIN_PASSW_ARGS = "loginPassw";
    public static final String OUTLETS_CASH_REGISTER_ARGS = "outletsCashRegisters";
    public static final String SHIFT_EVENTS_ARGS = "shift_events";

    private GeneratorButton btnEnter;
    private CashRegisterSpinner spinner;
    private ImageView imageViewLabel;
    private OutletAdapter adapter;

    @Inject
    OutletSettingsPresenter outletSettingsPresenter;

    /**
     * The outlet-to-registers map is stored whole; the outlet list is derived from it only when
     * the view is created.
     */
    public static FrgOutletSettings newInstance(String loginEmail, String loginPassw, HashMap<Outlet, ArrayList<CashRegister>> cashRegisterList, HashMap<Integer, ShiftEvent> shiftHistory){
        FrgOutletSettings frgOutletSettings = new FrgOutletSettings();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OUTLETS_CASH_REGISTER_ARGS, cashRegisterList);
        bundle.putSerializable(LOGIN_EMAIL_ARGS, loginEmail);
        bundle.putSerializable(LOGIN_PASSW_ARGS, loginPassw);
        bundle.putSerializable(SHIFT_EVENTS_ARGS, shiftHistory);
        frgOutletSettings.setArguments(bundle);
        return frgOutletSettings;
    }

    /**
     * Adds OWNER_ID_ARGS to the bundle built by the other overload; without it, onViewCreated uses
     * the session owner id.
     */
    public static FrgOutletSettings newInstance(String loginEmail, String loginPassw, HashMap<Outlet, ArrayList<CashRegister>> cashRegisterList, HashMap<Integer, ShiftEvent> shiftHistory, long ownerId){
        FrgOutletSettings frgOutletSettings = newInstance(loginEmail, loginPassw, cashRegisterList, shiftHistory);
        Bundle bundle = frgOutletSettings.getArguments();
        bundle.putLong(OWNER_ID_ARGS, ownerId);
        frgOutletSettings.setArguments(bundle);
        return frgOutletSettings;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_outlet_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnEnter = (GeneratorButton) view.findViewById(R.id.frg_outlet_enter_button);
        imageViewLabel = (ImageView) view.findViewById(R.id.frg_outlet_image);
        btnEnter.setOnClickListener(this);
        view.findViewById(R.id.frg_outlet_button_back).setOnClickListener(this);

        spinner = (CashRegisterSpinner) view.findViewById(R.id.frg_outlet_number_spinner);
        spinner.setOnItemSelectedEvenIfUnchangedListener(this);
        // Seeds only on a fresh start that has no adapter yet: unlike the cash register screen, a
        // restore with saved state never reseeds the presenter, even if the presenter holds no
        // outlets.
        if (savedInstanceState == null && adapter == null) {
            // containsKey guards against getLong's 0 for a missing key being used as the owner id.
            outletSettingsPresenter.setOwnerId(getArguments().containsKey(OWNER_ID_ARGS) ? getArguments().getLong(OWNER_ID_ARGS) : SessionManager.getInstance().getOwnerId());
            HashMap<Outlet, ArrayList<CashRegister>> cashRegisterList = (HashMap<Outlet, ArrayList<CashRegister>>) getArguments().getSerializable(OUTLETS_CASH_REGISTER_ARGS);
            outletSettingsPresenter.setOutletsCashRegisters(cashRegisterList);
            outletSettingsPresenter.setShiftEvents((HashMap<Integer, ShiftEvent>)getArguments().getSerializable(SHIFT_EVENTS_ARGS));
            if (cashRegisterList != null) {
                // The outlet order comes from HashMap key iteration, which is unspecified, and the
                // spinner position sent in onClick refers to this order. With a null map, the
                // presenter's outlets are left unchanged.
                outletSettingsPresenter.setOutlets(new ArrayList<>(cashRegisterList.keySet()));
            }
            outletSettingsPresenter.setSelectionPending(true);
        }
        outletSettingsPresenter.setActivity(getActMain());
        if (adapter == null) {
            // The adapter is built once per fragment instance over the presenter's current outlet
            // list and is reused when the view is rebuilt.
            adapter = new OutletAdapter(outletSettingsPresenter.getOutlets());
        }
        spinner.setAdapter(adapter);

        if (!outletSettingsPresenter.isSelectionPending()) {
            setupVisibleUI();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setupVisibleUI();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_outlet_enter_button:
                String loginEmail = getArguments().getString(LOGIN_EMAIL_ARGS);
                String loginPassw = getArguments().getString(LOGIN_PASSW_ARGS);
                // The spinner position is passed as is; it indexes the outlet list the adapter was
                // built over.
                outletSettingsPresenter.login(loginEmail, loginPassw, getActMain(), spinner.getSelectedItemPosition());
                break;
            case R.id.frg_outlet_button_back:
                outletSettingsPresenter.onBackClick(getActMain());
                break;
        }

    }


    /**
     * Clears the pending flag so that a rebuilt view does not wait for a selection, then refreshes
     * the rows and shows the button and the outlet image.
     */
    private void setupVisibleUI() {
        outletSettingsPresenter.setSelectionPending(false);
        adapter.notifyDataSetChanged();
        btnEnter.setVisibility(View.VISIBLE);
        imageViewLabel.setImageResource(R.drawable.ic_spinner_outlet_selected);
    }

    /**
     * Returns false from CommonFragment's isRetained hook; the cash register screen does not
     * override this hook.
     */
    @Override
    protected boolean isRetained() {
        return false;
    }
}
