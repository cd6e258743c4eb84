/*
 * Gives typed access to the stats item, whose layout has no root of its own and is merged into a
 * parent. inflate inflates LayoutIds2.list_stats_item straight into the parent and then binds that
 * same parent. As a result the parent becomes the binding's root. bind requires six value labels
 * and then three rows, stopping at the first one missing.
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

/** Binding for the stats item, whose layout is merged into its parent. */
public final class ListStatsItemBinding implements ViewBinding {

    /**
     * Typed as View because no cast is applied; after inflate it is the caller's parent, and after
     * a direct bind it is whatever view was passed.
     */
    private final View root;

    /** First stat value. */
    public final TextView firstText;
    /** Second stat value. */
    public final TextView secondText;
    /** Third stat value. */
    public final TextView thirdText;
    /** Fourth stat value. */
    public final TextView fourthText;
    /** Fifth stat value. */
    public final TextView fifthText;
    /** Sixth stat value. */
    public final TextView sixthText;
    /** First stat row. */
    public final LinearLayout firstRow;
    /** Second stat row. */
    public final LinearLayout secondRow;
    /** Third stat row. */
    public final LinearLayout thirdRow;

    /**
     * Private; bind calls it only after all nine lookups succeed.
     */
    private ListStatsItemBinding(@NonNull View root,
                                 @NonNull TextView firstText,
                                 @NonNull TextView secondText,
                                 @NonNull TextView thirdText,
                                 @NonNull TextView fourthText,
                                 @NonNull TextView fifthText,
                                 @NonNull TextView sixthText,
                                 @NonNull LinearLayout firstRow,
                                 @NonNull LinearLayout secondRow,
                                 @NonNull LinearLayout thirdRow) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
    }

    @NonNull
    public static ListStatsItemBinding bind(@NonNull View root) {
        // The six value labels are looked up first, in order, and each stores its id before the
        // lookup for the error message.
        int id = ResourceIds.stat_first_value;
        TextView firstText = (TextView) ViewBindings.findChildViewById(root, id);
        if (firstText != null) {
            id = ResourceIds.stat_second_value;
            TextView secondText = (TextView) ViewBindings.findChildViewById(root, id);
            if (secondText != null) {
                id = ResourceIds.stat_third_value;
                TextView thirdText = (TextView) ViewBindings.findChildViewById(root, id);
                if (thirdText != null) {
                    id = ResourceIds.stat_fourth_value;
                    TextView fourthText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (fourthText != null) {
                        id = ResourceIds.stat_fifth_value;
                        TextView fifthText = (TextView) ViewBindings.findChildViewById(root, id);
                        if (fifthText != null) {
                            id = ResourceIds.stat_sixth_value;
                            TextView sixthText = (TextView) ViewBindings.findChildViewById(root, id);
                            if (sixthText != null) {
                                // The rows come after the labels, so a layout missing both a label
                                // and a row reports the label.
                                id = ResourceIds.stat_first_row;
                                LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (firstRow != null) {
                                    id = ResourceIds.stat_second_row;
                                    LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (secondRow != null) {
                                        id = ResourceIds.stat_third_row;
                                        LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (thirdRow != null) {
                                            // root is passed through uncast, so any view type can
                                            // serve as the root as long as it holds the nine
                                            // views.
                                            return new ListStatsItemBinding(root, firstText, secondText, thirdText,
                                                    fourthText, fifthText, sixthText, firstRow, secondRow, thirdRow);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the resource id of the first view that was not found.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Has no attachToParent flag: a merged layout always ends up inside the parent.
     */
    @NonNull
    public static ListStatsItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merged layout needs a parent to inflate into; this check throws with the message
        // "parent" before the inflater is called.
        if (parent == null) throw new NullPointerException("parent");
        // The two-argument inflate attaches the layout's children to parent directly.
        inflater.inflate(LayoutIds2.list_stats_item, parent);
        // Binding the parent rather than an inflated view is what makes getRoot return the
        // caller's own ViewGroup.
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
