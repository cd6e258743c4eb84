package com.valsalia.sale.dialogs.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.dialogs.payment.DlgTransactionPayment;
import com.valsalia.sale.navigation.Router;
import com.valsalia.sale.route.keys.base.ClearFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.CloseFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.route.keys.payment.FinishPaymentKey;
import com.valsalia.sale.utils.AppUtils;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The full-screen container the sale screen shows while a match-parent dialog flow (a card payment)
 * runs: it covers the sale screen and takes the back key, so the app is not left mid-flow. The
 * flow opens it (showContainer), closes it (hideContainer), and a sale screen rebuilt while the
 * flow is still on shows it again (restoreContainer). It holds the card transaction screen, and
 * closes itself when the payment flow ends.
 */
public class ExitDialog extends BaseDialogFragment {

    private static final String TAG = ExitDialog.class.getName();

    @Inject
    Router router;
    private Subscription subscription;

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
        FrameLayout content = new FrameLayout(getActivity());
        content.setId(R.id.container);
        dialog.setContentView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, DlgTransactionPayment.newInstance())
                    .commitNow();
        }
        if (router != null && subscription == null) {
            subscription = router.observeKeys().subscribe(this::onKey, AppUtils::logError);
        }
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    /** The payment was finished or left: the container closes. */
    private void onKey(RoutingKey key) {
        if (key instanceof FinishPaymentKey || key instanceof ClearFinishedPaymentKey
                || key instanceof CloseFinishedPaymentKey) {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean isDismissibleOnReset() {
        return false;
    }
}
