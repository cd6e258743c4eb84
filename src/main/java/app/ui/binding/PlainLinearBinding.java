/*
 * Binds a layout that exposes no child views, only its LinearLayout root. inflate creates it, and
 * bind wraps the root after a null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class PlainLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    private PlainLinearBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static PlainLinearBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; attaching is done below.
        View root = inflater.inflate(LayoutIds2.plain_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * A null root throws a NullPointerException with message rootView. Any other root must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    public static PlainLinearBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PlainLinearBinding((LinearLayout) rootView);
    }
}
