/*
 * Binds the image-and-text item layout, whose root is a RelativeLayout, and exposes its icon,
 * title and subtitle as final fields. inflate creates the tree from LayoutIds2.imageTextItem and
 * passes it to bind. bind checks the three children in order and either builds the binding or
 * throws for the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ImageTextItemBinding implements ViewBinding {
    public final ImageView icon;

    public final TextView titleText;

    public final TextView subtitleText;

    private final RelativeLayout root;

    private ImageTextItemBinding(final RelativeLayout root, final ImageView icon, final TextView titleText, final
                                 TextView subtitleText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ImageTextItemBinding inflate(final LayoutInflater inflater, final ViewGroup
            parent, final boolean attachToParent) {
        // Parent provides layout parameters here; the add happens separately and needs a non-null
        // parent when attachToParent is true.
        final View root = inflater.inflate(LayoutIds2.imageTextItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextItemBinding bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // If only the subtitle is absent, the icon and title are found first, and the third break
        // leaves id at ResourceIds.imageTextSubtitle for the message.
        missingId: {
            id = ResourceIds.imageTextIcon;
            final ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.imageTextTitle;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.imageTextSubtitle;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // A root of any class other than RelativeLayout throws ClassCastException here, after
            // all three children were found.
            return new ImageTextItemBinding((RelativeLayout) rootView, icon, titleText, subtitleText);
        }
        // getResourceName turns the failed id into its readable name and throws
        // Resources.NotFoundException if the id is unknown.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
