/*
 * Turns the report_item layout into typed fields whose root is a RelativeLayout holding a
 * ConstraintLayout and its texts and images. bind checks all seven children in a fixed order and
 * throws a NullPointerException naming the first one missing. inflate creates the tree and passes
 * its root to bind. No field is optional.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ReportItemBinding implements ViewBinding {
    /**
     * Written with its full package name because RelativeLayout is not among the imports; getRoot
     * returns this same type.
     */
    private final android.widget.RelativeLayout root;
    /**
     * The inner ConstraintLayout is looked up first, before the texts and images it is expected to
     * hold.
     */
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final ImageView iconImage;
    public final ImageView arrowImage;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView footerText;

    private ReportItemBinding(android.widget.RelativeLayout root, ConstraintLayout contentLayout, TextView titleText, ImageView iconImage, ImageView arrowImage, TextView labelText, TextView valueText, TextView footerText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    public static ReportItemBinding bind(View view) {
        // Tracks the lookup in progress so the throw names the missing view.
        int id = ResourceIds.report_content_layout;
        // Explicit casts throw ClassCastException when a view of another class carries the ID;
        // only a null result reaches the throw.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = ResourceIds.report_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ResourceIds.report_icon_image;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = ResourceIds.report_arrow_image;
                    // Two ImageViews are fetched by distinct IDs, so the icon and arrow cannot be
                    // confused at lookup even though they share a type.
                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (arrowImage != null) {
                        id = ResourceIds.report_label_text;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (labelText != null) {
                            id = ResourceIds.report_value_text;
                            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (valueText != null) {
                                id = ResourceIds.report_footer_text;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    // The root is cast to RelativeLayout, so bind works only on a
                                    // view of that class; the other arguments follow the
                                    // constructor order.
                                    return new ReportItemBinding((android.widget.RelativeLayout) view, contentLayout, titleText, iconImage, arrowImage, labelText, valueText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything up to the value text is found but the footer is not, id is
        // report_footer_text and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ReportItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params.
        View root = inflater.inflate(LayoutIds2.report_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public android.widget.RelativeLayout getRoot() {
        // Returns the RelativeLayout passed to bind.
        return root;
    }
}
