package com.valsalia.sale.fragments.auth.presenter;

import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.fragments.auth.FrgCashRegisterSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The outlet choice after sign-in, for an owner with several outlets: an outlet with one cash
 * register is taken with it at once, one with several goes on to the register choice.
 */
public class OutletSettingsPresenter {

    private long ownerId;
    private HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters = new HashMap<>();
    private HashMap<Integer, ShiftEvent> shiftEvents = new HashMap<>();
    private final ArrayList<Outlet> outlets = new ArrayList<>();
    private boolean selectionPending;
    private ActMain activity;

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOutletsCashRegisters(HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters) {
        this.outletsCashRegisters = outletsCashRegisters == null ? new HashMap<>() : outletsCashRegisters;
    }

    public void setShiftEvents(HashMap<Integer, ShiftEvent> shiftEvents) {
        this.shiftEvents = shiftEvents == null ? new HashMap<>() : shiftEvents;
    }

    public void setOutlets(ArrayList<Outlet> outlets) {
        this.outlets.clear();
        this.outlets.addAll(outlets);
    }

    public List<Outlet> getOutlets() {
        return outlets;
    }

    public void setSelectionPending(boolean selectionPending) {
        this.selectionPending = selectionPending;
    }

    public boolean isSelectionPending() {
        return selectionPending;
    }

    public void setActivity(ActMain activity) {
        this.activity = activity;
    }

    /** Goes on with the outlet at the spinner position. */
    public void login(String email, String password, ActMain activity, int position) {
        if (position < 0 || position >= outlets.size()) {
            return;
        }
        Outlet outlet = outlets.get(position);
        ArrayList<CashRegister> registers = outletsCashRegisters.get(outlet);
        if (registers == null || registers.isEmpty()) {
            return;
        }
        if (registers.size() == 1) {
            CashRegisterSettingsPresenter.useCashRegister(activity, outlet, registers.get(0), shiftEvents);
        } else {
            activity.pushFragment(FrgCashRegisterSettings.newInstance(email, password, outlet, registers, shiftEvents, ownerId));
        }
    }

    public void onBackClick(ActMain activity) {
        activity.showAuthScreen();
    }
}
