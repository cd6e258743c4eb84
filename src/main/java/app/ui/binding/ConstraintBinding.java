/*
 * Holds typed references to a button, a divider and a label found inside an already inflated
 * ConstraintLayout row. There is no inflate method, so callers pass a view to bind, which checks
 * each required child and returns an immutable holder whose root and layout fields are the same
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintBinding implements ViewBinding {
    public final Button actionButton;
    public final View divider;
    public final TextView label;
    public final ConstraintLayout layout;
    private final ConstraintLayout root;

    private ConstraintBinding(ConstraintLayout root, ConstraintLayout layout, Button actionButton, View divider, TextView label) {
        this.root = root;
        this.layout = layout;
        this.actionButton = actionButton;
        this.divider = divider;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Expects view to be a ConstraintLayout; any other type fails the cast with ClassCastException
     * before any child is searched. Children are resolved in the order button, divider, label, and
     * the first one not found ends the call with a NullPointerException naming its resource.
     */
    public static ConstraintBinding bind(View view) {
        int id;
        ConstraintLayout layout = (ConstraintLayout) view;
        id = app.resources.ResourceIds.row_action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.row_divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.row_label;
        TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return new ConstraintBinding(layout, layout, actionButton, divider, label);
    }
}
