/*
 * Binds the action item layout, whose top-level views go straight into a caller's parent instead
 * of under a root of their own. inflate adds the layout's views to the given parent and then calls
 * bind on that same parent, so the parent becomes the binding's root. bind can also be called on
 * its own, on any view that already holds the three children. It looks up the button, icon and
 * label in that order, and builds the binding only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a merge layout: inflate attaches its views to the parent,
// which then serves as the root of the binding.
public final class ActionItemBinding implements ViewBinding {

    // Root view returned by getRoot(); for inflate this is the parent.
    private final View root;

    public final Button actionButton;

    public final ImageView iconView;

    public final TextView labelText;

    private ActionItemBinding(View rootView, Button actionButton,
            ImageView iconView, TextView labelText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The parent must be non-null because the layout's views have nowhere else to go, and the
     * explicit check fails with the message "parent" before any inflation happens.
     */
    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, this two-argument inflate attaches the views to it, so the
        // returned view is not needed and bind searches the parent itself.
        inflater.inflate(app.resources.LayoutIds2.action_item, parent);
        return bind(parent);
    }

    public static ActionItemBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the error path,
        // with id still holding the ID being searched for.
        missingId: {
            id = app.resources.ResourceIds.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.action_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.action_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new ActionItemBinding(rootView, actionButton, iconView, labelText);
        }
        // For example, if the button and icon are found but action_label is not, id is
        // action_label here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
