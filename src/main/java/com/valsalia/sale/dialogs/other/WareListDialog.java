package com.valsalia.sale.dialogs.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.dialogs.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which items belong to a category (the WareCategory under
 * "frg_edit_ware_category_ware_category_key"): every item is listed, those of the category ticked.
 * On save the items whose membership changed get their new category (or none) and go to the
 * fragment that showed the dialog, an EditedWaresListener.
 */
public class WareListDialog extends BaseDialogFragment {

    public static final String WARE_CATEGORY_ARGUMENT_KEY = "frg_edit_ware_category_ware_category_key";

    /** Told which items changed category. */
    public interface EditedWaresListener {
        void setEditedWaresList(List<Ware> waresList);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final WareCategory category = getArguments().getParcelable(WARE_CATEGORY_ARGUMENT_KEY);
        final List<Ware> wares = new ArrayList<>((List<Ware>) (List<?>) AppState.getInstance().getWares());
        final String[] titles = new String[wares.size()];
        final boolean[] initial = new boolean[wares.size()];
        for (int i = 0; i < wares.size(); i++) {
            titles[i] = wares.get(i).getTitle();
            initial[i] = wares.get(i).getCategoryId() == category.getCategoryId();
        }
        final boolean[] checked = initial.clone();
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(category.getName())
                .setMultiChoiceItems(titles, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.save, (d, which) -> {
                    List<Ware> edited = new ArrayList<>();
                    for (int i = 0; i < wares.size(); i++) {
                        if (checked[i] != initial[i]) {
                            Ware ware = wares.get(i);
                            ware.setCategory(checked[i] ? category : null);
                            edited.add(ware);
                        }
                    }
                    Fragment target = getTargetFragment();
                    if (!edited.isEmpty() && target instanceof EditedWaresListener) {
                        ((EditedWaresListener) target).setEditedWaresList(edited);
                    }
                    setResult(new Intent());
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
