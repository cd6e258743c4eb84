/*
 * Inflates or wraps a FrameLayout holding two icons, a title and an included sub-layout, and
 * returns typed references to them. bind resolves every child and then hands the included view to
 * ImageViewBinding.bind, so the result nests a second binding rather than a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding implements ViewBinding {
    public final ImageView leftIcon;
    /**
     * Nested binding created from the child found under the included_image ID.
     */
    public final ImageViewBinding included;
    public final ImageView rightIcon;
    public final TextView titleText;
    private final FrameLayout root;

    private ImageFrameBinding(FrameLayout root, ImageView leftIcon, ImageViewBinding included, ImageView rightIcon, TextView titleText) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.included = included;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(app.resources.LayoutIds2.image_frame, parent, false);
        // When parent is non-null it supplies layout params during inflation without attaching;
        // the view is added here only when attachToParent is true, and parent must then be
        // non-null.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Lookups run left icon, right icon, title, included view; when several are absent, the
     * exception names the first in that order, not in field order.
     */
    public static ImageFrameBinding bind(View view) {
        int id;
        id = app.resources.ResourceIds.left_icon;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.right_icon;
        ImageView rightIcon = ViewBindings.findChildViewById(view, id);
        if (rightIcon == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.frame_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.included_image;
        View included = ViewBindings.findChildViewById(view, id);
        if (included == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Any exception thrown by the nested bind leaves this method before the outer binding is
        // built.
        ImageViewBinding includedBinding = ImageViewBinding.bind(included);
        return new ImageFrameBinding((FrameLayout) view, leftIcon, includedBinding, rightIcon, titleText);
    }
}
