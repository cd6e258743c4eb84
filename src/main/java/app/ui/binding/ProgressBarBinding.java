/*
 * Binds a layout whose root is itself a ProgressBar with no children to look up, so the root
 * serves as both the binding root and the progressBar field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class ProgressBarBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;
    // The root view itself, exposed under its own id.
    @NonNull
    public final ProgressBar progressBar;
    private ProgressBarBinding(@NonNull ProgressBar rootView,
                               @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }
    @NonNull
    @Override
    public ProgressBar getRoot() {
        return rootView;
    }
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Throws a NullPointerException with message rootView on a null root. Otherwise it casts once
     * and passes the same ProgressBar as both constructor arguments; a root of another type fails
     * the cast.
     */
    public static ProgressBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ProgressBar progressBar = (ProgressBar) rootView;
        return new ProgressBarBinding(progressBar, progressBar);
    }
}
