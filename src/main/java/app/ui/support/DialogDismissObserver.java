/*
 * Dismisses the held dialog when the observed lifecycle pauses; DialogLifecycleBinder adds it and
 * removes it once the dialog is dismissed.
 */
package app.ui.support;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

final class DialogDismissObserver implements DefaultLifecycleObserver {
    public final AlertDialog dialog;

    public DialogDismissObserver(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        dialog.dismiss();
    }
}
