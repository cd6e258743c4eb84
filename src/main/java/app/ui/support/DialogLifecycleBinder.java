/*
 * Shows a dialog that is dismissed when its lifecycle owner pauses, and unregisters that observer
 * once the dialog is dismissed by any means.
 */
package app.ui.support;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

public abstract class DialogLifecycleBinder {

    public static final void showAndBindToLifecycle(final AlertDialog dialog, final LifecycleOwner owner) {
        final DialogDismissObserver observer = new DialogDismissObserver(dialog);
        // Replaces any dismiss listener set earlier on the dialog.
        dialog.setOnDismissListener(di -> onDialogDismissed(owner, observer, di));
        dialog.show();
        owner.getLifecycle().addObserver(observer);
    }

    private static final void onDialogDismissed(LifecycleOwner owner, DialogDismissObserver observer, DialogInterface di) {
        owner.getLifecycle().removeObserver(observer);
    }
}
