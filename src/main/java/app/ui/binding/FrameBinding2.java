/*
 * Binds the frame layout, whose only view the binding needs is its FrameLayout root, so root and
 * layout refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

public final class FrameBinding2 implements ViewBinding {
    private final FrameLayout root;
    public final FrameLayout layout;

    private FrameBinding2(FrameLayout root, FrameLayout layout) {
        this.root = root;
        this.layout = layout;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FrameBinding2 bind(View rootView) {
        // A null view is rejected with a NullPointerException carrying the parameter name. A view
        // that is not a FrameLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout layout = (FrameLayout) rootView;
        return new FrameBinding2(layout, layout);
    }

    public static FrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.frame, parent, false);
        if (attachToParent) { parent.addView(root); }
        return FrameBinding2.bind(root);
    }
}
