package com.valsalia.sale.fragments.shift;

import android.view.View;

import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.dialogs.shift.CloseShiftDialog;

/**
 * The shift screen's buttons: cash management opens the pay-in/pay-out screen for the shift, close
 * shift asks the cash counted in the drawer (and whether to print the Z report), whose answer comes
 * back to the shift screen under its REQUEST_DLG_CLOSE_SHIFT.
 */
public class ShiftManagerHandler {

    private final FrgShiftManager fragment;

    public ShiftManagerHandler(FrgShiftManager fragment) {
        this.fragment = fragment;
    }

    public void onCashManagementClick(View view) {
        FrgCashAccounting cashAccounting = FrgCashAccounting.newInstance();
        cashAccounting.setListener(fragment);
        fragment.showFragment(cashAccounting);
    }

    public void onCloseShiftClick(View view) {
        CloseShiftDialog.newInstance(ShiftState.getInstance().getSession())
                .showForResult(fragment, fragment.REQUEST_DLG_CLOSE_SHIFT, CloseShiftDialog.class.getName());
    }
}
