/*
 * Binds a LinearLayout row holding an icon, an action button and a spinner view. inflate creates
 * the row detached, adds it to the parent only when attachToParent is true, and passes it to bind.
 * bind finds the icon, button and spinner in that order. It throws at the first one missing,
 * naming its resource; otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.core.ValsaliaSpinner;

// View binding for a row with an icon, an action button and a spinner.
public final class SpinnerRowBinding implements ViewBinding {

    // Root view returned by getRoot().
    private final LinearLayout root;

    public final ImageView iconView;

    public final Button actionButton;

    public final ValsaliaSpinner spinner;

    private SpinnerRowBinding(LinearLayout rootView, ImageView iconView,
            Button actionButton, ValsaliaSpinner spinner) {
        this.root = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.spinner = spinner;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SpinnerRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false takes its layout parameters without adding the
        // row; the flag below decides attachment and needs a non-null parent when true.
        View root = inflater.inflate(app.resources.LayoutIds2.spinner_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerRowBinding bind(View rootView) {
        int id;
        missingId: {
            // The nav_icon ID is shared with other layouts; here it must be an ImageView (the list
            // layouts use an ImageButton under the same ID), or the assignment throws
            // ClassCastException.
            id = app.resources.ResourceIds.nav_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.spinner_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.spinner;
            // The found view must be of the spinner class declared on the field, since the generic
            // return is cast on assignment.
            ValsaliaSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all three lookups, so a wrong root type fails
            // only when every child exists.
            return new SpinnerRowBinding((LinearLayout) rootView, iconView, actionButton, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
