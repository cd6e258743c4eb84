/*
 * A full-screen loading step that runs Sync.syncAll and then routes the user onward. While it is
 * shown the status bar is grey and support is disabled; onStop restores the primary color and
 * re-enables support when the current user has the support permission. Success and the
 * proceed-anyway error path both end in handleProceed, which opens the sale screen, the start
 * screen or outlet selection. The retry path instead shows a dialog that reruns the sync.
 */
package com.valsalia.sale.fragments.other;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.sale.FrgSale;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.listeners.BackPressListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class FrgLoading extends CommonFragment implements BackPressListener {

    private Subscription subscription;
    /**
     * handleProceed sets this, so a view rebuilt after the first pass does not sync again. It
     * stays false while the retry dialog is pending.
     */
    private boolean startedSyncPerfomed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(
                ResourceUtils.getColor(R.color.background_grey),
                getActMain().getWindow());
        getActMain().setSupportEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_loading, container, false);
        if (!startedSyncPerfomed) {
            runSync();
        }
        return root;
    }

    private void runSync() {
        Sync.setRunning(true);
        // The error handler is fixed when each sync starts. With login_attempt true a failure
        // shows the retry dialog; with false it continues as if the sync had finished.
        subscription = Sync.syncAll(
                onNext,
                AppPreferences.getBoolean("login_attempt", false)
                        ? onErrorRetry
                        : onErrorProceedAnyways
        );

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.setStatusBarColor(
                ResourceUtils.getColor(R.color.primary_color_dark),
                getActMain().getWindow());
        UserMigrated userMigrated = SessionManager.getInstance().getCurrentUser();
        if (userMigrated != null) {
            getActMain().setSupportEnabled(userMigrated.hasPermission(MerchantRole.MerchantPermission.ACCESS_LPOS_SUPPORT));
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing as the view goes stops the sync callbacks from reaching a fragment that
        // has no view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private Action0 onNext = () -> {
        App.post(() -> {
            // Clearing login_attempt means the next failed sync takes the proceed-anyway path
            // instead of the retry dialog.
            AppPreferences.putBoolean("login_attempt", false);
            handleProceed();
        });
    };

    private Action1<Throwable> onErrorRetry = (error) -> {
        AppUtils.logError(error);
        // Marks the sync as stopped before the dialog; runSync sets it running again when OK is
        // tapped.
        Sync.setRunning(false);
        // A NoNetworkException clears the bad-sync warning flag, and any other failure sets it.
        // The proceed-anyway handler does the same.
        if (!(error instanceof NoNetworkException)) {
            AppPreferences.putBoolean("bad_sync_warning_key", true);
        } else {
            AppPreferences.putBoolean("bad_sync_warning_key", false);
        }
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The dialog cannot be cancelled, so OK and its new sync are the only way on.
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.error));
            builder.setMessage(getResources().getString(R.string.error_while_last_synchronization_with_server));
            builder.setPositiveButton(getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        runSync();
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        });
    };



    private Action1<Throwable> onErrorProceedAnyways = (error) -> {
        AppUtils.logError(error);
        if (!(error instanceof NoNetworkException)) {
            AppPreferences.putBoolean("bad_sync_warning_key", true);
        } else {
            AppPreferences.putBoolean("bad_sync_warning_key", false);
        }
        // handleProceed also resets the running flag, which this path leaves set.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> handleProceed());
    };

    private void handleProceed() {
        Sync.setRunning(false);
        AppState.refresh();
        SessionManager sessionManager = SessionManager.getInstance();

        // Without an attached activity no screen is opened, yet startedSyncPerfomed is still set
        // below.
        if (getActMain() != null) {
            if (sessionManager.getOutlet() != null && sessionManager.getCashRegister() != null) {
                ShiftState.getInstance().update(AppState.getInstance().getSettings().shiftsEnabled);
                getActMain().refreshMenu();
                getActMain().setShiftMenuVisible(AppState.getInstance().getSettings().shiftsEnabled);
                getActMain().updateViews();

                // save() runs on every call. The start screen opens only when save() returns true
                // and the start screen is not already shown; otherwise the back stack is cleared
                // and FrgSale is shown.
                if (sessionManager.save() && !getActMain().isStartScreenShown()) {
                    getActMain().showStartScreen(true);
                } else {
                    getActMain().clearBackStack();
                    getActMain().showFragment(new FrgSale(), false);
                }
            } else {
                // A missing outlet or cash register sends the user to outlet selection.
                getActMain().openOutletSelection();
            }
        }
        startedSyncPerfomed = true;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
