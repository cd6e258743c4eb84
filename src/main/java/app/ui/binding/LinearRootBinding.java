package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds2;

/**
 * Minimal binding wrapper for a {@link LinearLayout} root.
 *
 * No child views are exposed.
 */
public final class LinearRootBinding implements ViewBinding {
    private final LinearLayout root;

    private LinearRootBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * Binds an already inflated {@link View} to this wrapper.
     */
    public static LinearRootBinding bind(View view) {
        // Casting null succeeds in Java, so without this check the binding would hold a null root.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearRootBinding((LinearLayout) view);
    }

    /**
     * Inflates the layout resource associated with this binding.
     */
    public static LinearRootBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true. With no children to check, bind can
        // fail here only on a null or wrongly typed root.
        View view = inflater.inflate(LayoutIds2.linearRoot, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
