/*
 * Wraps a LinearLayout whose one bound child is a text label. inflate inflates the layout without
 * attaching it, attaches it on request and then calls bind, which throws with the resource name if
 * the label is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding for a {@link LinearLayout} containing a single {@link TextView}.
 */
public final class LinearLabelBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView label;

    private LinearLabelBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    /** Creates a binding from an existing view hierarchy. */
    public static LinearLabelBinding bind(View view) {
        // The label comes from the labelText id. The cast below assumes the passed view is itself
        // the LinearLayout root.
        int id = ResourceIds.labelText;
        TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        return new LinearLabelBinding((LinearLayout) view, label);
    }

    /** Inflates the layout and returns a binding wrapper. */
    public static LinearLabelBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent works only with attachToParent false, since addView would otherwise be
        // called on null.
        View view = inflater.inflate(LayoutIds2.linearLabel, parent, false);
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
