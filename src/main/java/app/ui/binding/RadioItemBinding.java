/*
 * Binds the selectable radio item layout, which has a ConstraintLayout root, and exposes a
 * background view, an icon, the radio button and its label. inflate creates the tree from
 * LayoutIds2.radioItem and passes it to bind. bind checks the four children in order and builds
 * the binding, or throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RadioItemBinding implements ViewBinding {
    /**
     * Typed as a plain View, so any view class with this id satisfies the lookup.
     */
    public final View selectionBackground;

    public final ImageView icon;

    public final RadioButton radioButton;

    public final TextView labelText;

    private final ConstraintLayout root;

    private RadioItemBinding(final ConstraintLayout root, final View selectionBackground, final ImageView icon, final
                             RadioButton radioButton, final TextView labelText) {
        this.root = root;
        this.selectionBackground = selectionBackground;
        this.icon = icon;
        this.radioButton = radioButton;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RadioItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                           final boolean attachToParent) {
        // Parent supplies layout parameters; the optional add below needs parent to be non-null.
        final View root = inflater.inflate(LayoutIds2.radioItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioItemBinding bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // If the background is absent, id stays at ResourceIds.selectionBackground, and the icon,
        // button and label lookups never run.
        missingId: {
            id = ResourceIds.selectionBackground;
            final View selectionBackground = ViewBindings.findChildViewById(rootView, id);
            if (selectionBackground == null) {
                break missingId;
            }

            id = ResourceIds.radioIcon;
            final ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.radioButton;
            final RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // This uses the same ResourceIds.labelText id as PaymentFormBinding's statusText; each
            // binding searches only under its own rootView.
            id = ResourceIds.labelText;
            final TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all four
            // children were found.
            return new RadioItemBinding((ConstraintLayout) rootView, selectionBackground, icon, radioButton, labelText
            );
        }
        // The readable resource name of the failed id goes into the message; an unknown id makes
        // getResourceName throw Resources.NotFoundException.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
