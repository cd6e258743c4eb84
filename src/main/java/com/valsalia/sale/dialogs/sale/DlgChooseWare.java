package com.valsalia.sale.dialogs.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valsalia.sale.R;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.dialogs.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Several items share a scanned barcode: lists them, and the one picked goes back under "ware_key".
 */
public class DlgChooseWare extends BaseDialogFragment {

    public static final String WARE_KEY = "ware_key";

    private static final String ARGS_WARES = "args_wares";

    public static DlgChooseWare newInstance(List<Ware> wares) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_WARES, new ArrayList<>(wares));
        DlgChooseWare dialog = new DlgChooseWare();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Ware> wares = getArguments().getParcelableArrayList(ARGS_WARES);
        String[] titles = new String[wares.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = wares.get(i).getTitle();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setItems(titles, (d, which) -> {
                    Intent data = new Intent();
                    data.putExtra(WARE_KEY, (Parcelable) wares.get(which));
                    setResult(data);
                })
                .setNegativeButton(R.string.cancel_text, (d, which) -> sendResult(null))
                .create();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        sendResult(null);
    }
}
