package com.valsalia.sale.fragments.auth.presenter;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.account.DeviceToCashRegisterResponse;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The cash register picker of the older app's sign-in: holds the outlet's registers and links this
 * device to the one picked. A register whose last shift event (from the sign-in reply) is an open
 * shift reopens that shift here; a register already linked to another device gets a message.
 */
public class CashRegisterSettingsPresenter {

    private long ownerId;
    private Outlet outlet;
    private HashMap<Integer, ShiftEvent> shiftEvents = new HashMap<>();
    private List<CashRegister> cashRegisters = new ArrayList<>();
    private boolean selectionPending;
    private ActMain activity;

    @Inject
    public CashRegisterSettingsPresenter() {
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    public void setShiftEvents(HashMap<Integer, ShiftEvent> shiftEvents) {
        this.shiftEvents = shiftEvents != null ? shiftEvents : new HashMap<>();
    }

    public void setCashRegisters(List<CashRegister> cashRegisters) {
        this.cashRegisters = cashRegisters != null ? cashRegisters : new ArrayList<>();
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

    /** Links this device to the register at position (in getCashRegisters()) of the outlet. */
    public void login(String email, String password, final ActMain activity, int position) {
        if (position < 0 || position >= cashRegisters.size()) {
            return;
        }
        final CashRegister cashRegister = cashRegisters.get(position);
        SessionManager.getInstance().setOwnerServerId(ownerId);
        SessionManager.getInstance().setOutletAndCashRegister(outlet, cashRegister);
        ShiftEvent last = shiftEvents.get(cashRegister.serverId);
        if (last != null && last.type == ShiftEvent.Type.OPEN) {
            ShiftState.getInstance().open(last.deviceShiftId, last.cash);
        }
        new ServerRequestTask<DeviceToCashRegisterResponse>(activity) {
            @Override
            protected DeviceToCashRegisterResponse request() throws Exception {
                return Server.bindDeviceToCashRegister(cashRegister.serverId);
            }
        }.execute((error, result, args) -> {
            if (error == null) {
                activity.onCashRegisterLinked();
            } else if (error instanceof ServerException
                    && ((ServerException) error).result == BaseResponse.ServerResult.CASHREGISTER_ALREADY_LINKED) {
                MessageDialog.newInstance(ResourceUtils.getString(R.string.empty_outlet),
                        ResourceUtils.getString(R.string.get_out_of_your_account_on_one_of_cash_register_used))
                        .showForResult(activity, 5, MessageDialog.class.getName());
            } else {
                AppUtils.showError(activity, error);
                activity.resetSession();
            }
        });
    }

    /** Back leaves the picker for the sign-in screen, signed out. */
    public void onBackClick(ActMain activity) {
        activity.showAuthScreen();
    }
}
