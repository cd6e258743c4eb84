/*
 * Gives typed access to a divider row: two divider views with a caption between them. inflate
 * builds LayoutIds2.divider_row and calls bind. bind casts the root to LinearLayout before any
 * lookup, then requires the left divider, the right divider and the caption in that order. The
 * root itself is exposed twice, as getRoot and as the row field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Binding for a divider row with a caption in the middle. */
public final class DividerRowBinding implements ViewBinding {

    /**
     * Same object as row; bind passes the one cast root into both.
     */
    private final LinearLayout root;

    /**
     * Lets callers reach the outer LinearLayout as a named field as well as through getRoot.
     */
    public final LinearLayout row;

    /**
     * Kept as plain View; bind applies no cast, so any view type with these ids is accepted.
     */
    public final View leftDivider;
    public final View rightDivider;
    public final TextView caption;

    /**
     * Private; bind is the only caller and passes non-null views.
     */
    private DividerRowBinding(@NonNull LinearLayout root,
                              @NonNull LinearLayout row,
                              @NonNull View leftDivider,
                              @NonNull View rightDivider,
                              @NonNull TextView caption) {
        this.root = root;
        this.row = row;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.caption = caption;
    }

    @NonNull
    public static DividerRowBinding bind(@NonNull View root) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check runs.
        LinearLayout row = (LinearLayout) root;
        int id = ResourceIds.left_divider;
        View leftDivider = ViewBindings.findChildViewById(root, id);
        if (leftDivider != null) {
            id = ResourceIds.right_divider;
            View rightDivider = ViewBindings.findChildViewById(root, id);
            if (rightDivider != null) {
                id = ResourceIds.divider_caption;
                TextView caption = (TextView) ViewBindings.findChildViewById(root, id);
                if (caption != null) {
                    // row goes in twice, once as root and once as the row field.
                    return new DividerRowBinding(row, row, leftDivider, rightDivider, caption);
                }
            }
        }
        // id names the first divider or caption that was missing.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static DividerRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the parent only supplies layout params; the next line adds the
        // view when asked.
        View root = inflater.inflate(LayoutIds2.divider_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
