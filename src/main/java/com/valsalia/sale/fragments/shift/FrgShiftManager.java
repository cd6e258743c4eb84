/*
 * Screen for the open shift, bound through data binding to the ShiftState singleton and a
 * ShiftManagerHandler. A close-shift dialog result under REQUEST_DLG_CLOSE_SHIFT saves a CLOSE
 * event. onSaveFinish applies each saved event to ShiftState and, on close, swaps this screen for
 * FrgOpenShift. A broadcast receiver registered in onCreateView and unregistered in onDestroyView
 * finishes the screen when the UI is unlocked from PIN while no shift is enabled.
 */
package com.valsalia.sale.fragments.shift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.databinding.ShiftManagerBinding;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.menu.DrawerFragment;

public class FrgShiftManager extends CommonFragment implements ShiftEvent.OnSaveFinishListener, FrgCashAccounting.CashAccountingListener, DrawerFragment {

    /**
     * Request code for the close-shift dialog, matched in onActivityResult.
     */
    public final int REQUEST_DLG_CLOSE_SHIFT = 1002;

    public static FrgShiftManager newInstance() {
        return new FrgShiftManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShiftManagerBinding binder = ShiftManagerBinding.inflate(inflater, container, false);
        // The binding gets the ShiftState singleton itself, so the layout reads its values
        // directly.
        binder.setShift(ShiftState.getInstance());
        binder.setHandler(new ShiftManagerHandler(this));
        AppUtils.hideKeyboard(getActivity());
        // Registered once per view and paired with the unregister in onDestroyView.
        Broadcaster.register(receiver, Broadcaster.Message.UI_UNBLOCKED_FROM_PIN);

        // The layout gets the view-shift permission as a Boolean; the current user is dereferenced
        // without a null check.
        if (SessionManager.getInstance().getCurrentUser().hasPermission(MerchantRole.MerchantPermission.ACCESS_VIEW_CURRENT_SHIFT)){
            binder.setCanViewShift(Boolean.valueOf(true));
        } else {
            binder.setCanViewShift(Boolean.valueOf(false));
        }

        AnalyticHelper.get().logEvent("shift_screen", Bundle.EMPTY);
        return binder.getRoot();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (!ShiftState.getInstance().isEnabled()) {
            getActMain().showHomeScreen();
        }
    }

    @Override
    public void onDestroyView() {
        Broadcaster.unregister(receiver);
        super.onDestroyView();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // finish runs only for the PIN-unlock message, with no shift enabled and a fragment
            // manager present, that is, while attached.
            if (Broadcaster.messageFromIntent(intent) == Broadcaster.Message.UI_UNBLOCKED_FROM_PIN
                    && !ShiftState.getInstance().isEnabled() && (getFragmentManager() != null)) {
                finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_DLG_CLOSE_SHIFT: {
                // Missing extras give a sum of 0 and no Z report.
                final long sum = data.getLongExtra("sum_args_key", 0);
                final boolean printZReport = data.getBooleanExtra("print_z_report_args_key", false);
                long shiftId = ShiftState.getInstance().getShiftId();
                // With a positive shift id the CLOSE event is saved. Otherwise an error is shown
                // and onSaveFinish is called directly with a zero-cash CLOSE event marked ok, so
                // ShiftState is closed and the open-shift screen appears anyway.
                if (shiftId > 0) {
                    ShiftEvent.closeShift(shiftId, sum).save(this);
                } else {
                    AppUtils.showError(getContext(), new RuntimeException("Shift is already closed"));
                    onSaveFinish(ShiftEvent.closeShift(shiftId, 0), true);
                }
                break;
            }
        }
    }

    @Override
    public void onSaveFinish(ShiftEvent event, boolean ok) {
        if (!ok) {
            AppUtils.showError(getContext(), new RuntimeException("Shift event not saved!"));
            return;
        }
        if (event.type == ShiftEvent.Type.OPEN) {
            ShiftState.getInstance().open(event.deviceShiftId, event.cash);
        } else if (event.type == ShiftEvent.Type.CLOSE) {
            ShiftState.getInstance().close();
            showFragment(FrgOpenShift.newInstance());
            remove(this);
        } else if (event.type == ShiftEvent.Type.CONTRIBUTE) {
            ShiftState.getInstance().addCash(event.cash);
        } else if (event.type == ShiftEvent.Type.TAKEAWAY) {
            ShiftState.getInstance().removeCash(event.cash);
        }
    }

    /**
     * Reads extras written under FrgCashAccounting's keys. Type.valueOf throws if the type extra
     * is missing or is not a constant name. A shift id of 0 or less saves nothing.
     */
    public void onCashAccounting(Intent data) {
        long sum = data.getLongExtra(FrgCashAccounting.CASH_ACCOUNTING_SUM, 0);
        String comment = data.getStringExtra(FrgCashAccounting.CASH_ACCOUNTING_COMMENT);
        boolean printOnFiscalRegister = data.getBooleanExtra(FrgCashAccounting.CASH_ACCOUNTING_PRINT, false);
        ShiftEvent.Type type = ShiftEvent.Type.valueOf(data.getStringExtra(FrgCashAccounting.CASH_ACCOUNTING_BTN_RESULT));
        long shiftId = ShiftState.getInstance().getShiftId();
        if (shiftId > 0) {
            ShiftEvent.createEvent(type, shiftId, sum, comment).save(this);
        }
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.shift);
    }

    @Override
    public int getMenuId() {
        return R.id.navigation_drawer_menu_shift;
    }

}
