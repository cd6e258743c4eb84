/*
 * Wraps a ConstraintLayout row made of an icon, a divider, a title, a subtitle and a caption. bind
 * looks up each child by id and throws with the resource name at the first one missing. inflate
 * inflates the layout without attaching it, attaches it on request and then delegates to bind. The
 * root view is stored twice, as root and as container, so both fields and getRoot return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding for a row layout with an image, a divider view and several text
 * views inside a {@link androidx.constraintlayout.widget.ConstraintLayout}.
 */
public final class ImageTextRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final View divider;

    public final AppCompatTextView title;

    /**
     * Typed as a plain TextView while title and caption are AppCompatTextView. If the layout uses
     * a widget that is not a TextView for this id, bind fails with ClassCastException.
     */
    public final TextView subtitle;

    /** Same view as the root layout. */
    public final ConstraintLayout container;

    public final AppCompatTextView caption;

    private ImageTextRowBinding(
            ConstraintLayout root,
            AppCompatImageView icon,
            View divider,
            AppCompatTextView title,
            TextView subtitle,
            ConstraintLayout container,
            AppCompatTextView caption) {
        this.root = root;
        this.icon = icon;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.caption = caption;
    }

    /** Creates a binding from an existing view hierarchy. */
    public static ImageTextRowBinding bind(View view) {
        int id = ResourceIds.rowIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // Here the divider is required, so a row layout without it throws instead of binding null.
        id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.rowTitle;
        AppCompatTextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.rowSubtitle;
        TextView subtitle = ViewBindings.findChildViewById(view, id);
        if (subtitle == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The cast runs before the caption lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before the caption is checked.
        ConstraintLayout root = (ConstraintLayout) view;
        id = ResourceIds.rowCaption;
        AppCompatTextView caption = ViewBindings.findChildViewById(view, id);
        if (caption == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // root is passed as both the root and the container argument, which is what makes
        // container the same view as getRoot.
        return new ImageTextRowBinding(root, icon, divider, title, subtitle, root, caption);
    }

    /** Inflates the layout and returns a binding wrapper. */
    public static ImageTextRowBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand only when attachToParent is true. A null
        // parent is acceptable only when attachToParent is false.
        View view = inflater.inflate(LayoutIds2.imageTextRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
