package com.valsalia.sale.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The legacy app's dialogs: shown for a result by a fragment or by the main activity, they hand it
 * back under the request code they were shown with — to the fragment's onActivityResult, or to an
 * activity that is an OnDialogResultListener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String ARG_REQUEST_CODE = "BaseDialogFragment.requestCode";

    /** The dialog a subclass builds in onCreateDialog. */
    protected Dialog dialog;

    /** The main activity's side of a dialog shown for a result. */
    public interface OnDialogResultListener {
        void onDialogResult(int requestCode, int resultCode, Intent data);
    }

    /** Shows the dialog with host as the fragment its results go to. */
    public void showForResult(Fragment host, int requestCode, String tag) {
        setTargetFragment(host, requestCode);
        show(host.getParentFragmentManager(), tag);
    }

    /** Shows the dialog with host as the fragment its results go to. */
    public void show(Fragment host, int requestCode, String tag) {
        showForResult(host, requestCode, tag);
    }

    /** Shows the dialog over host, which gets its results when it is an OnDialogResultListener. */
    public void show(FragmentActivity host, int requestCode, String tag) {
        showForResult(host, requestCode, tag);
    }

    /** Opens the dialog with host as the fragment its results go to. */
    public void openForResult(Fragment host, int requestCode, String tag) {
        showForResult(host, requestCode, tag);
    }

    /** Shows the dialog over host, which gets its results when it is an OnDialogResultListener. */
    public void showInActivity(FragmentActivity host, int requestCode, String tag) {
        showForResult(host, requestCode, tag);
    }

    /** Shows the dialog over host, which gets its results when it is an OnDialogResultListener. */
    public void showForResult(FragmentActivity host, int requestCode, String tag) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        setArguments(args);
        show(host.getSupportFragmentManager(), tag);
    }

    /** Hands data back as an OK result, or a null as a cancelled one. */
    protected void sendResult(Intent data) {
        deliver(data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** Hands data back as an OK result. */
    protected void setResult(Intent data) {
        deliver(Activity.RESULT_OK, data);
    }

    /** Hands data back under a result code of the dialog's own. */
    protected void sendResult(int resultCode, Intent data) {
        deliver(resultCode, data);
    }

    private void deliver(int resultCode, Intent data) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof OnDialogResultListener && getArguments() != null
                && getArguments().containsKey(ARG_REQUEST_CODE)) {
            ((OnDialogResultListener) activity).onDialogResult(getArguments().getInt(ARG_REQUEST_CODE), resultCode, data);
        }
    }

    /** Whether the main activity closes this dialog when it resets its screens; by default it does. */
    public boolean isDismissibleOnReset() {
        return true;
    }

    /** Called when the fragment that showed this dialog resumes; dialogs that show its state refresh here. */
    public void onHostResumed() {
    }
}
