package app.ui.support;

import androidx.appcompat.app.b_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Closes the dialog as soon as the observed lifecycle owner is paused.
 */
final class DialogDismissObserver implements DefaultLifecycleObserver {
    public final b_2 dialog;

    public DialogDismissObserver(b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        dialog.dismiss();
    }
}
