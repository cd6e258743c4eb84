/*
 * Wraps a ConstraintLayout that holds two frame containers and an optional divider between them.
 * inflate inflates the layout without attaching it, adds it to the parent when asked, and then
 * calls bind. bind requires both frames but accepts a missing divider.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding wrapper for a layout with two {@link FrameLayout} containers and a
 * divider view.
 */
public final class FrameContainerBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final FrameLayout leftFrame;

    /** Optional view; {@code null} when the layout does not contain it. */
    public final View divider;

    public final FrameLayout rightFrame;

    private FrameContainerBinding(
            ConstraintLayout root,
            FrameLayout leftFrame,
            View divider,
            FrameLayout rightFrame) {
        this.root = root;
        this.leftFrame = leftFrame;
        this.divider = divider;
        this.rightFrame = rightFrame;
    }

    /** Creates a binding wrapper around an existing view hierarchy. */
    public static FrameContainerBinding bind(View view) {
        // Both frames are required, and a missing one throws with its resource name.
        int id = ResourceIds.leftFrame;
        FrameLayout leftFrame = ViewBindings.findChildViewById(view, id);
        if (leftFrame == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The divider is never null-checked, so layouts without it still bind. Callers must test
        // divider for null before using it.
        View divider = ViewBindings.findChildViewById(view, ResourceIds.divider);

        id = ResourceIds.rightFrame;
        FrameLayout rightFrame = ViewBindings.findChildViewById(view, id);
        if (rightFrame == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The root passed in must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new FrameContainerBinding(
                (ConstraintLayout) view,
                leftFrame,
                divider,
                rightFrame
        );
    }

    /** Inflates the layout resource and wraps it in a binding. */
    public static FrameContainerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflation can build matching layout params; attaching is
        // left to the addView call below.
        View view = inflater.inflate(
                LayoutIds2.frameContainer,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the view cast in bind, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
