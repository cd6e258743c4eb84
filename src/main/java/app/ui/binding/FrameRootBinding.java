/*
 * Wraps a layout whose root is a FrameLayout and which exposes no child views. Both fields end up
 * holding the same root object, and bind only checks for null and casts, doing no lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import resources.LayoutIds;

public final class FrameRootBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * The same object as rootView, exposed publicly under the name root.
     */
    public final FrameLayout root;

    private FrameRootBinding(FrameLayout rootView, FrameLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static FrameRootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameRootBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.frame_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameRootBinding bind(View rootView) {
        // An explicit null check that fails before the cast, with the parameter name as the
        // message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a FrameLayout; root is then stored as both
        // fields.
        FrameLayout root = (FrameLayout) rootView;
        return new FrameRootBinding(root, root);
    }
}
