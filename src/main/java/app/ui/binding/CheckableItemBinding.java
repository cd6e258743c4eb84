/*
 * Wraps the inflated checkable-item layout so callers reach its title, check box, container, three
 * text views, divider and root through typed final fields instead of repeated id lookups. inflate
 * builds the view tree from LayoutIds2.checkableItem and hands it to bind. bind resolves each
 * child the binding needs and either builds the binding through the private constructor or throws,
 * naming the first view it could not find. The instance keeps only the references fixed at
 * construction, so it always points at the same views that callers later change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class CheckableItemBinding implements ViewBinding {
    public final TextView titleText;

    public final CheckBox checkBox;

    public final LinearLayout container;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView detailText;

    /**
     * Holds the same object that getRoot returns; bind never looks up a separate view for it.
     */
    public final LinearLayout actionRow;

    public final View divider;

    private final LinearLayout root;

    private CheckableItemBinding(final LinearLayout root, final TextView titleText, final CheckBox checkBox, final
                                 LinearLayout container, final TextView primaryText, final TextView secondaryText,
                                 final TextView detailText, final LinearLayout actionRow, final View divider) {
        this.root = root;
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailText = detailText;
        this.actionRow = actionRow;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CheckableItemBinding inflate(final LayoutInflater inflater, final ViewGroup
            parent, final boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent supply layout
        // parameters while this method decides on the add itself; parent must be non-null when
        // attachToParent is true, or addView throws.
        final View root = inflater.inflate(LayoutIds2.checkableItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckableItemBinding bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // Each assignment to id comes before its lookup, so after a break id names exactly the
        // view that came back null; for example, a null check box leaves id equal to
        // ResourceIds.itemCheckBox.
        missingId: {
            id = ResourceIds.itemTitle;
            // The generic result is cast to the declared type at this assignment, so a view with
            // this id but another class throws ClassCastException instead of breaking out.
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.itemCheckBox;
            final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.itemContainer;
            final LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.itemPrimaryText;
            final TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResourceIds.itemSecondaryText;
            final TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = ResourceIds.itemDetailText;
            final TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The root layout doubles as the action row.
            final LinearLayout root = (LinearLayout) rootView;

            // The root cast above runs before this lookup, so a root that is not a LinearLayout
            // throws ClassCastException even when the divider is also absent.
            id = ResourceIds.itemDivider;
            final View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // root is passed twice, filling both the root slot and the actionRow slot.
            return new CheckableItemBinding(root, titleText, checkBox, container, primaryText, secondaryText,
                    detailText, root, divider);
        }
        // getResourceName turns the numeric id into its readable resource name for the message,
        // and throws Resources.NotFoundException if these resources do not know the id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
