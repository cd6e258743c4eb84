/*
 * Binds an input row whose root is a LinearLayout holding an icon, a button and an edit text.
 * inflate builds the view tree without attaching it, adds it to the parent only when asked, and
 * hands the new root to bind. bind looks up the three children in a fixed order and throws at the
 * first one that is absent, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for an input row with an icon, an action button and an edit text.
public final class EditRowBinding implements ViewBinding {

    // Root view returned by getRoot().
    private final LinearLayout root;

    public final ImageView iconView;

    public final Button actionButton;

    public final AppCompatEditText inputText;

    private EditRowBinding(LinearLayout rootView, ImageView iconView,
            Button actionButton, AppCompatEditText inputText) {
        this.root = rootView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.inputText = inputText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EditRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout parameters while
        // the flag alone decides attachment; if attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(app.resources.LayoutIds2.edit_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = app.resources.ResourceIds.nav_icon;
            // findChildViewById has a generic return type, so if the view with this ID is not an
            // ImageView, the assignment throws ClassCastException rather than yielding null.
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.edit_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.edit_input;
            AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, and a root that is not a
            // LinearLayout throws ClassCastException here.
            return new EditRowBinding((LinearLayout) rootView, iconView, actionButton, inputText);
        }
        // For example, if the icon and button exist but edit_input does not, id still holds
        // edit_input, so that is the resource named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
