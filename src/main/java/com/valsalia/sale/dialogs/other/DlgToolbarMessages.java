package com.valsalia.sale.dialogs.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.view.ToolbarMessages;

import java.util.ArrayList;

/**
 * Lists the toolbar's messages below the point they were opened from (x, y on screen). The tapped
 * message goes back under "args_message_key".
 */
public class DlgToolbarMessages extends BaseDialogFragment {

    public static final String ARGS_MESSAGE_KEY = "args_message_key";

    private static final String ARGS_X = "args_x";
    private static final String ARGS_Y = "args_y";
    private static final String ARGS_MESSAGES = "args_messages";

    public static DlgToolbarMessages newInstance(int x, int y, ArrayList<ToolbarMessages.Message> messages) {
        Bundle args = new Bundle();
        args.putInt(ARGS_X, x);
        args.putInt(ARGS_Y, y);
        args.putSerializable(ARGS_MESSAGES, messages);
        DlgToolbarMessages dialog = new DlgToolbarMessages();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<ToolbarMessages.Message> messages =
                (ArrayList<ToolbarMessages.Message>) getArguments().getSerializable(ARGS_MESSAGES);
        String[] texts = new String[messages.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = messages.get(i).getText();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setItems(texts, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra(ARGS_MESSAGE_KEY, messages.get(which));
                    setResult(data);
                })
                .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = getArguments().getInt(ARGS_X);
            params.y = getArguments().getInt(ARGS_Y);
            window.setAttributes(params);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
