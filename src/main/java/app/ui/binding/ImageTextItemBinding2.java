/*
 * Binds a RelativeLayout row with an icon and three text views. inflate creates the row detached
 * from the parent, adds it only when requested, and hands the root to bind. bind searches for the
 * icon, title, subtitle and detail in that order. It gives up at the first one not found and
 * throws NullPointerException naming that resource; when all four are present, it casts the root
 * and builds the binding.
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

// View binding for a row with an icon and three text views.
public final class ImageTextItemBinding2 implements ViewBinding {

    // Root view returned by getRoot().
    private final RelativeLayout root;

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    private ImageTextItemBinding2(RelativeLayout rootView, ImageView iconView,
            TextView titleText, TextView subtitleText,
            TextView detailText) {
        this.root = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout parameters only; attaching is left to the flag, and with
        // attachToParent true a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(app.resources.LayoutIds2.image_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextItemBinding2 bind(View rootView) {
        int id;
        missingId: {
            // A view with this ID of a type other than ImageView makes the generic assignment
            // throw ClassCastException instead of producing null.
            id = app.resources.ResourceIds.item_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.item_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.item_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.item_detail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // Casting here means a root that is not a RelativeLayout fails with
            // ClassCastException, but only after all four children are found.
            return new ImageTextItemBinding2((RelativeLayout) rootView, iconView, titleText, subtitleText, detailText);
        }
        // Here id is the ID of the lookup that broke out; for example, a row lacking item_detail
        // but having the other three yields a message naming item_detail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
