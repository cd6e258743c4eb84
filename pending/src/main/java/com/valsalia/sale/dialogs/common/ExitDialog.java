package com.valsalia.sale.dialogs.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * The full-screen container the sale screen shows while a match-parent dialog flow (a card payment)
 * runs: it covers the sale screen and takes the back key, so the app is not left mid-flow. The
 * flow opens it (showContainer), closes it (hideContainer), and a sale screen rebuilt while the
 * flow is still on shows it again (restoreContainer).
 */
public class ExitDialog extends BaseDialogFragment {

    private static final String TAG = ExitDialog.class.getName();

    public void showContainer(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null && !isAdded()) {
            show(fragmentManager, TAG);
        }
    }

    public void hideContainer(FragmentManager fragmentManager) {
        ExitDialog shown = (ExitDialog) fragmentManager.findFragmentByTag(TAG);
        if (shown != null) {
            shown.dismissAllowingStateLoss();
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void restoreContainer(FragmentManager fragmentManager) {
        showContainer(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new FrameLayout(getActivity()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(false);
        return dialog;
    }

    @Override
    public boolean isDismissibleOnReset() {
        return false;
    }
}
