/*
 * Gives typed access to the views of the chip row item layout so callers skip repeated lookups.
 * inflate builds the layout from LayoutIds2.chip_row_item, optionally adds it to a parent and
 * passes the new view to bind. bind resolves the name, badge and count as required views and the
 * chip row as an optional one, then calls the private constructor. After that the binding keeps
 * fixed references and never looks the views up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Binding for a row with a name, a badge, a chip row and a count. */
public final class ChipRowBinding implements ViewBinding {

    /**
     * Outer layout of the row, handed out by getRoot; bind casts the given root view to
     * ConstraintLayout to fill it.
     */
    private final ConstraintLayout root;

    /**
     * Found under ResourceIds.chip_name and checked first, so a layout missing every view reports
     * chip_name.
     */
    public final TextView name;
    /**
     * Second required view; found only after the name lookup succeeds.
     */
    public final AppCompatImageView badge;
    /** Optional view; may be null. */
    public final LinearLayout chipRow;
    /**
     * Last view looked up; required, unlike the chip row before it.
     */
    public final TextView count;

    /**
     * Private, so every instance comes from bind, which passes non-null views for every parameter
     * except chipRow.
     */
    private ChipRowBinding(@NonNull ConstraintLayout root,
                           @NonNull TextView name,
                           @NonNull AppCompatImageView badge,
                           LinearLayout chipRow,
                           @NonNull TextView count) {
        this.root = root;
        this.name = name;
        this.badge = badge;
        this.chipRow = chipRow;
        this.count = count;
    }

    @NonNull
    public static ChipRowBinding bind(@NonNull View root) {
        // id is set before each required lookup so the exception at the end names the view that
        // was missing; for example, a found name with a missing badge leaves id at chip_badge.
        int id = ResourceIds.chip_name;
        TextView name = (TextView) ViewBindings.findChildViewById(root, id);
        if (name != null) {
            id = ResourceIds.chip_badge;
            AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (badge != null) {
                // The chip row gets its own id argument instead of using id, so a missing chip row
                // neither stops binding nor changes the name in the error message.
                LinearLayout chipRow = (LinearLayout) ViewBindings.findChildViewById(root, ResourceIds.chip_row);
                id = ResourceIds.chip_count;
                TextView count = (TextView) ViewBindings.findChildViewById(root, id);
                if (count != null) {
                    // The root is cast only after every required view is found, so a root of
                    // another type fails with ClassCastException rather than the missing-view
                    // message.
                    return new ChipRowBinding((ConstraintLayout) root, name, badge, chipRow, count);
                }
            }
        }
        // Reached only when a required lookup returned null, with id holding that view's resource
        // id.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static ChipRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // it without adding the view; the next line does the adding when the caller asks for it.
        View root = inflater.inflate(LayoutIds2.chip_row_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
