package com.valsalia.sale.dialogs.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.view.PinPanelView;

/**
 * Asks for the PIN of an employee who holds the permission the current user lacks. An accepted
 * PIN reports PIN_IS_CACHED_OK (0), a cancel PIN_IS_CACHED_FAIL (1), as the result code the main
 * activity reads.
 */
public class PermissionDialog extends BaseDialogFragment implements PinPanelView.PinPanelAdditionalOption {

    public static final int PIN_IS_CACHED_OK = 0;
    public static final int PIN_IS_CACHED_FAIL = 1;

    private static final String ARGS_PERMISSION = "args_permission";

    private TextView statusText;
    private boolean answered;

    public static PermissionDialog newInstance(MerchantRole.MerchantPermission permission) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_PERMISSION, permission);
        PermissionDialog dialog = new PermissionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(getActivity());
        statusText.setGravity(Gravity.CENTER);
        content.addView(statusText);
        PinPanelView pinPanelView = new PinPanelView(getActivity());
        pinPanelView.setPinPanelAdditionalOption(this);
        content.addView(pinPanelView);
        pinStatusChanged(R.string.enter_pin, statusText.getCurrentTextColor());

        dialog = new AlertDialog.Builder(getActivity())
                .setView(content)
                .setNegativeButton(R.string.cancel_text, (d, which) -> answer(PIN_IS_CACHED_FAIL))
                .create();
        return dialog;
    }

    @Override
    public void pinStatusChanged(int stringId, int textColor) {
        statusText.setText(stringId);
        statusText.setTextColor(textColor);
    }

    @Override
    public boolean isPinCodeValid(UserMigrated user) {
        return user.hasPermission((MerchantRole.MerchantPermission) getArguments().getSerializable(ARGS_PERMISSION));
    }

    @Override
    public void pinApproved(UserMigrated user) {
        answer(PIN_IS_CACHED_OK);
        dismiss();
    }

    private void answer(int resultCode) {
        if (!answered) {
            answered = true;
            sendResult(resultCode, null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        answer(PIN_IS_CACHED_FAIL);
    }
}
