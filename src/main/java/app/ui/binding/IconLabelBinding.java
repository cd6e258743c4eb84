/*
 * Holds typed references into an icon-and-text layout whose root is a RelativeLayout with three
 * required children: an ImageView and two TextViews. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up each child by id in a fixed order and fails
 * on the first one absent, while the private constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class IconLabelBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView descriptionText;

    private IconLabelBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView iconImage,
        @NonNull TextView titleText,
        @NonNull TextView descriptionText
    ) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconLabelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The view is inflated detached and added afterwards, so the parent only supplies layout
        // params unless attachToParent is true. In that case parent must not be null.
        View root = inflater.inflate(LayoutIds2.icon_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        // Each lookup checks for null right away and throws a NullPointerException naming the
        // missing id. If both the image and the title are absent, only the image id is reported.
        int id = ResourceIds.icon_label_image;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = ResourceIds.icon_label_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = ResourceIds.icon_label_description;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast fails with ClassCastException if the layout's root is not a
        // RelativeLayout, even after all three children were found.
        return new IconLabelBinding(
            (RelativeLayout) rootView,
            iconImage,
            titleText,
            descriptionText
        );
    }
}
