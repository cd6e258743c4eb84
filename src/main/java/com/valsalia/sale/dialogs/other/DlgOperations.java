/*
 * Shows a small transparent popup of operation buttons anchored near a screen position passed to
 * newInstance. onCreateDialog inflates the layout and points the button of every Operation value
 * at this fragment's click handler. onCreateView then sizes the window and places it from the
 * stored arguments. A click on a matching button passes an Intent carrying that Operation under
 * "operationType" to sendResult and closes the popup, while cancel and dismiss each pass null to
 * sendResult.
 */
package com.valsalia.sale.dialogs.other;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.buttons.OperationButton;

public class DlgOperations extends BaseDialogFragment implements View.OnClickListener {
    private OperationButton syncButton;
    private int widthFactor = 1;

    /**
     * The position is kept in the fragment arguments rather than in fields, so it is still
     * available when the framework recreates the fragment.
     */
    public static DlgOperations newInstance(int x, int y, int xMargin) {
        Bundle mbundle = new Bundle();
        mbundle.putInt("x", x);
        mbundle.putInt("y", y);
        mbundle.putInt("xMargin", xMargin);
        DlgOperations dlg = new DlgOperations();
        dlg.setArguments(mbundle);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.TransparentDialogFragment);

        View view = View.inflate(getActivity(),
                R.layout.dlg_operations, null
        );
        dialog.setContentView(view);
        Operation[] operations = Operation.values();

        // The layout must hold a view for each enum buttonId, otherwise findViewById returns null
        // here and the call throws.
        for (Operation operation : operations) {
                view.findViewById(operation.buttonId).setOnClickListener(this);
        }
        syncButton = (OperationButton) view.findViewById(R.id.dlg_operations_sync);
        syncButton.setVisibility(View.VISIBLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        Operation[] operations = Operation.values();
        for (Operation operation : operations) {
            // The clicked view's id is matched against the enum, and a click on a view whose id is
            // not listed does nothing.
            if (operation.buttonId == view.getId()) {
                Intent intent = new Intent();
                // Enum constants are Serializable, so the Operation itself is the extra.
                intent.putExtra("operationType", operation);
                sendResult(intent);
                dismiss();
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();

        // The width is 160dp multiplied by widthFactor, which is 1 here, and the height is a fixed
        // 140dp, both converted to pixels.
        window.setLayout((int) ResourceUtils.dpToPx(160.0F) * widthFactor, (int) ResourceUtils.dpToPx(140.0F) * 1);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int x = bundle.getInt("x");
            int y = bundle.getInt("y");
            int xMargin = bundle.getInt("xMargin");
            // With BOTTOM|LEFT gravity, params.x is an offset from the left edge and params.y an
            // offset from the bottom. For example, x=100 and xMargin=20 give params.x=120, and
            // params.y is y minus 24dp in pixels.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x + xMargin;
            params.y = (int) (y - ResourceUtils.dpToPx(24.0F));
            window.setAttributes(params);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static boolean isSessionOpen() {
        return AppState.isSessionReady();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        sendResult(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sendResult(null);
    }

    /**
     * Ties each operation to the button id that triggers it, and onCreateDialog and onClick both
     * walk these values.
     */
    public enum Operation {
        SYNC(R.id.dlg_operations_sync);

        private int buttonId;

        Operation(int buttonId) {
            this.buttonId = buttonId;
        }
    }
}
