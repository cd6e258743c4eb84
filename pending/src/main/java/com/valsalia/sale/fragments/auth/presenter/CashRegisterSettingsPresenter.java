package com.valsalia.sale.fragments.auth.presenter;

import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Completable;
import rx.exceptions.Exceptions;

/**
 * The cash register choice after sign-in, for an outlet with several registers: the register at
 * the chosen position becomes this device's (with the shift the server keeps open on it), the
 * device is linked to it on the server, and the main screen goes on.
 */
public class CashRegisterSettingsPresenter {

    private long ownerId;
    private Outlet outlet;
    private HashMap<Integer, ShiftEvent> shiftEvents = new HashMap<>();
    private final ArrayList<CashRegister> cashRegisters = new ArrayList<>();
    private boolean selectionPending;
    private ActMain activity;

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    @SuppressWarnings("unchecked")
    public void setShiftEvents(HashMap shiftEvents) {
        this.shiftEvents = shiftEvents == null ? new HashMap<>() : shiftEvents;
    }

    @SuppressWarnings("unchecked")
    public void setCashRegisters(List cashRegisters) {
        this.cashRegisters.clear();
        if (cashRegisters != null) {
            this.cashRegisters.addAll(cashRegisters);
        }
    }

    public List<CashRegister> getCashRegisters() {
        return cashRegisters;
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

    /** Takes the register at the spinner position for this device. */
    public void login(String email, String password, ActMain activity, int position) {
        if (outlet == null || position < 0 || position >= cashRegisters.size()) {
            return;
        }
        useCashRegister(activity, outlet, cashRegisters.get(position), shiftEvents);
    }

    public void onBackClick(ActMain activity) {
        activity.showAuthScreen();
    }

    /**
     * The outlet and register become the session's, a shift the server reports open on the
     * register is taken over, and the device is linked to the register on the server; on success
     * the home screen opens, on failure the error shows and the sign-in starts over.
     */
    static void useCashRegister(ActMain activity, Outlet outlet, CashRegister cashRegister,
                                HashMap<Integer, ShiftEvent> shiftEvents) {
        ShiftEvent openShift = shiftEvents == null ? null : shiftEvents.get(cashRegister.serverId);
        if (openShift != null) {
            ShiftState.getInstance().open(openShift.deviceShiftId, openShift.cash);
        }
        SessionManager.getInstance().setOutletAndCashRegister(outlet, cashRegister);
        Completable.fromAction(() -> {
            try {
                Server.bindDeviceToCashRegister(cashRegister.serverId);
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(activity::showHomeScreen, error -> {
                    AppUtils.showError(activity, error instanceof Exception ? (Exception) error : new RuntimeException(error));
                    activity.showAuthScreen();
                });
    }
}
