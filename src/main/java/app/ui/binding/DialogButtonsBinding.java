/*
 * Turns the dialog_buttons layout into typed fields: inflate builds the view tree, then bind looks
 * up each child by ID and wraps the results in one immutable object. The primary button, icon and
 * title must be present, or bind throws a NullPointerException naming the first one missing; the
 * subtitle may be absent. Lookups run in a fixed order, so that order decides which ID is
 * reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class DialogButtonsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; the same object is also exposed as
     * buttonLayout.
     */
    private final LinearLayout root;
    public final Button primaryButton;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout buttonLayout;

    private DialogButtonsBinding(LinearLayout root, Button primaryButton, ImageView iconImage, TextView titleText, TextView subtitleText, LinearLayout buttonLayout) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.buttonLayout = buttonLayout;
    }

    public static DialogButtonsBinding bind(View view) {
        // id holds the ID of the lookup in progress, so the throw below names the view that
        // failed. For example, if the button and icon are found but the title is not, the message
        // names dialog_title_text.
        int id = ResourceIds.dialog_primary_button;
        Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ResourceIds.dialog_icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ResourceIds.dialog_title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    // The subtitle is optional and may be null; the root view doubles as the button layout.
                    return new DialogButtonsBinding(
                            (LinearLayout) view, primaryButton, iconImage, titleText,
                            (TextView) ViewBindings.findChildViewById(view, ResourceIds.dialog_subtitle_text),
                            (LinearLayout) view
                    );
                }
            }
        }
        // Reached only when one of the three required lookups returns null; getResourceName turns
        // the int ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent's layout params apply to the new
        // root without adding it. The view is added only when attachToParent is true, and parent
        // must then be non-null.
        View root = inflater.inflate(LayoutIds2.dialog_buttons, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() { return root; }
}
