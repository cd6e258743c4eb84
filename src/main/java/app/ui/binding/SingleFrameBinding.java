package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

/**
 * Binding wrapper for a layout whose root is a single {@link FrameLayout}.
 */
public final class SingleFrameBinding implements ViewBinding {

    private final FrameLayout root;

    /** Same view as the root frame. */
    public final FrameLayout frame;

    private SingleFrameBinding(FrameLayout root, FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    /** Binds an already inflated {@link View} to the wrapper. */
    public static SingleFrameBinding bind(View view) {
        // The cast alone would let null through. Without this check, a null view would yield a
        // binding whose root and frame are both null.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout root = (FrameLayout) view;
        return new SingleFrameBinding(root, root);
    }

    /** Inflates the layout resource and returns a binding object. */
    public static SingleFrameBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Attaching happens only when attachToParent is true, which requires a non-null parent.
        View view = inflater.inflate(LayoutIds2.singleFrame, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
