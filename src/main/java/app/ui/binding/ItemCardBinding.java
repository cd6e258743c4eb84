/*
 * Wraps an already inflated card item whose root is a ConstraintLayout, exposing its icon and
 * title. There is no inflate here, so callers inflate the layout themselves and pass its root to
 * bind. bind throws a NullPointerException naming whichever of the two required views it could not
 * find first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ItemCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView iconImage;
    public final TextView titleText;

    private ItemCardBinding(ConstraintLayout root, ImageView iconImage, TextView titleText) {
        this.root = root;

        this.iconImage = iconImage;
        this.titleText = titleText;
    }


    public static ItemCardBinding bind(View view) {
        // Set before each lookup; if the icon is missing the message names card_icon_image, and if
        // only the title is missing it names card_title_text.
        int id;

        id = ResourceIds.card_icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ResourceIds.card_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                // Casting the root to ConstraintLayout throws ClassCastException when the passed
                // view is of another class.
                return new ItemCardBinding((ConstraintLayout) view, iconImage, titleText);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
