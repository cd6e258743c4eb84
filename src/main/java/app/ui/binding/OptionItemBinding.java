/*
 * Gives typed access to an option row made of an icon, a radio button, a container and a label
 * inside a RelativeLayout. inflate builds LayoutIds2.option_item, optionally attaches it and calls
 * bind. bind requires all four views in that order and builds the binding only when each is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Binding for an option row with an icon, a radio button and a label. */
public final class OptionItemBinding implements ViewBinding {

    /**
     * The view given to bind, cast to RelativeLayout.
     */
    private final RelativeLayout root;

    public final ImageView icon;
    /**
     * The binding holds only this row's button; grouping it with buttons in other rows is up to
     * the caller.
     */
    public final RadioButton choice;
    /**
     * Looked up by ResourceIds.option_container after the radio button is found.
     */
    public final FrameLayout container;
    public final TextView label;

    /**
     * Private; bind passes only checked, non-null views.
     */
    private OptionItemBinding(@NonNull RelativeLayout root,
                              @NonNull ImageView icon,
                              @NonNull RadioButton choice,
                              @NonNull FrameLayout container,
                              @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.choice = choice;
        this.container = container;
        this.label = label;
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View root) {
        // The lookups run icon, choice, container, label; id is updated before each one so the
        // error names the first view missing.
        int id = ResourceIds.option_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = ResourceIds.option_choice;
            RadioButton choice = (RadioButton) ViewBindings.findChildViewById(root, id);
            if (choice != null) {
                id = ResourceIds.option_container;
                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (container != null) {
                    id = ResourceIds.option_label;
                    TextView label = (TextView) ViewBindings.findChildViewById(root, id);
                    if (label != null) {
                        // The cast to RelativeLayout happens only after all four lookups succeed.
                        return new OptionItemBinding((RelativeLayout) root, icon, choice, container, label);
                    }
                }
            }
        }
        // id holds the resource id of the failed lookup.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passes the parent with attach set to false so it supplies layout params; the view is
        // added on the next line only when requested.
        View root = inflater.inflate(LayoutIds2.option_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
