package com.valsalia.sale.fragments.auth.presenter;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.fragments.auth.FrgCashRegisterSettings;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The outlet picker of the older app's sign-in: holds the owner's outlets with their registers. The
 * outlet picked opens the register picker when it has several registers, links its only register
 * at once, and gets a message when it has none.
 */
public class OutletSettingsPresenter {

    private long ownerId;
    private HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters = new HashMap<>();
    private HashMap<Integer, ShiftEvent> shiftEvents = new HashMap<>();
    private List<Outlet> outlets = new ArrayList<>();
    private boolean selectionPending;
    private ActMain activity;

    @Inject
    public OutletSettingsPresenter() {
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOutletsCashRegisters(HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters) {
        this.outletsCashRegisters = outletsCashRegisters != null ? outletsCashRegisters : new HashMap<>();
    }

    public void setShiftEvents(HashMap<Integer, ShiftEvent> shiftEvents) {
        this.shiftEvents = shiftEvents != null ? shiftEvents : new HashMap<>();
    }

    public void setOutlets(List<Outlet> outlets) {
        this.outlets = outlets;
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

    /** Goes on with the outlet at position (in getOutlets()). */
    public void login(String email, String password, ActMain activity, int position) {
        if (position < 0 || position >= outlets.size()) {
            return;
        }
        Outlet outlet = outlets.get(position);
        ArrayList<CashRegister> registers = outletsCashRegisters.get(outlet);
        if (registers == null || registers.isEmpty()) {
            MessageDialog.newInstance(ResourceUtils.getString(R.string.empty_outlet),
                    ResourceUtils.getString(R.string.get_out_of_your_account_on_one_of_cash_register_used))
                    .showForResult(activity, 5, MessageDialog.class.getName());
        } else if (registers.size() > 1) {
            activity.pushFragment(FrgCashRegisterSettings.newInstance(email, password, outlet, registers, shiftEvents, ownerId));
        } else {
            CashRegisterSettingsPresenter single = new CashRegisterSettingsPresenter();
            single.setOwnerId(ownerId);
            single.setOutlet(outlet);
            single.setShiftEvents(shiftEvents);
            single.setCashRegisters(registers);
            single.login(email, password, activity, 0);
        }
    }

    /** Back leaves the picker for the sign-in screen, signed out. */
    public void onBackClick(ActMain activity) {
        activity.showAuthScreen();
    }
}
