package com.valsalia.sale.dialogs.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;

/**
 * Tells the owner that a confirmation email went to their address. Shown from the app (canChange),
 * it also offers to change the address ("dlg_confirm_email_args_change_email") or to send the
 * email again ("dlg_confirm_email_args_resend_email"); the owner's ticket goes back under
 * "dlg_confirm_email_ticketKey" for the change request.
 */
public class ConfirmEmailDialog extends BaseDialogFragment {

    /** The least time between two reminders to confirm the email: one day. */
    public static final long NOTIFICATION_INTERVAL = 24L * 60 * 60 * 1000;

    public static final String ARGS_CHANGE_EMAIL = "dlg_confirm_email_args_change_email";
    public static final String ARGS_RESEND_EMAIL = "dlg_confirm_email_args_resend_email";
    public static final String ARGS_TICKET_KEY = "dlg_confirm_email_ticketKey";

    private static final String ARGS_EMAIL = "dlg_confirm_email_email";
    private static final String ARGS_OWNER_ID = "dlg_confirm_email_owner_id";
    private static final String ARGS_CAN_CHANGE = "dlg_confirm_email_can_change";

    public static ConfirmEmailDialog newInstance(UserMigrated user, boolean canChange) {
        ConfirmEmailDialog dialog = newInstance(user.getOwnerEmail(), user.getOwnerId(), canChange);
        dialog.getArguments().putString(ARGS_TICKET_KEY, user.getOwnerTicket());
        return dialog;
    }

    public static ConfirmEmailDialog newInstance(String email, long ownerId, boolean canChange) {
        Bundle args = new Bundle();
        args.putString(ARGS_EMAIL, email);
        args.putLong(ARGS_OWNER_ID, ownerId);
        args.putBoolean(ARGS_CAN_CHANGE, canChange);
        ConfirmEmailDialog dialog = new ConfirmEmailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.email_verification)
                .setMessage(ResourceUtils.getString(R.string.account_created_please_verify_email) + "\n"
                        + args.getString(ARGS_EMAIL))
                .setPositiveButton(R.string.ok, (d, which) -> setResult(answer(null)));
        if (args.getBoolean(ARGS_CAN_CHANGE)) {
            builder.setNeutralButton(R.string.specify_new_email, (d, which) -> setResult(answer(ARGS_CHANGE_EMAIL)))
                    .setNegativeButton(R.string.resend_email, (d, which) -> setResult(answer(ARGS_RESEND_EMAIL)));
        }
        dialog = builder.create();
        return dialog;
    }

    private Intent answer(String choice) {
        Intent data = new Intent();
        if (choice != null) {
            data.putExtra(choice, true);
        }
        data.putExtra(ARGS_TICKET_KEY, getArguments().getString(ARGS_TICKET_KEY));
        return data;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
