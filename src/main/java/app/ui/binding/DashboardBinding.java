/*
 * Gives typed access to the dashboard layout's badge icon, three icons, four rows and four labels.
 * Callers get these either by inflating the layout or by binding a view tree that already exists.
 * inflate creates the tree from LayoutIds2.dashboard and always passes it to bind, so both entry
 * points share one validation path. bind checks twelve children in a fixed order and stops at the
 * first null, so a layout missing several views reports only the earliest of them in that order.
 * The root is never looked up by id; it is the rootView passed in, cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class DashboardBinding implements ViewBinding {
    /**
     * Typed as the AppCompat image view, so the layout's view with this id must be that class or a
     * subclass when bind assigns it.
     */
    public final AppCompatImageView badgeIcon;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final LinearLayout rowFour;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    /**
     * getRoot returns this with the narrower LinearLayout type, so callers need no cast.
     */
    private final LinearLayout root;

    private DashboardBinding(final LinearLayout root, final AppCompatImageView badgeIcon, final ImageView iconOne,
                             final ImageView iconTwo, final ImageView iconThree, final LinearLayout rowOne, final
                             LinearLayout rowTwo, final LinearLayout rowThree, final LinearLayout rowFour, final
                             TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView
                             labelFour) {
        this.root = root;
        this.badgeIcon = badgeIcon;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DashboardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                           final boolean attachToParent) {
        // Passing parent with attach set to false lets it supply layout parameters while the add
        // happens below; parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(LayoutIds2.dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DashboardBinding bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // With the badge icon and the first two icons present but icon three absent, the fourth
        // break leaves id at ResourceIds.dashboardIconThree, and no row or label is searched.
        missingId: {
            id = ResourceIds.badgeIcon;
            // The generic return is cast at this assignment, so a view with this id but of an
            // unrelated class throws ClassCastException instead of reaching the break.
            final AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = ResourceIds.dashboardIconOne;
            final ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.dashboardIconTwo;
            final ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.dashboardIconThree;
            final ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ResourceIds.dashboardRowOne;
            final LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = ResourceIds.dashboardRowTwo;
            final LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ResourceIds.dashboardRowThree;
            final LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = ResourceIds.dashboardRowFour;
            final LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = ResourceIds.dashboardLabelOne;
            final TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.dashboardLabelTwo;
            final TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.dashboardLabelThree;
            final TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.dashboardLabelFour;
            final TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // The root cast happens only after all twelve lookups succeed, so a missing child is
            // reported before a root of the wrong class would throw ClassCastException.
            return new DashboardBinding((LinearLayout) rootView, badgeIcon, iconOne, iconTwo, iconThree, rowOne,
                    rowTwo, rowThree, rowFour, labelOne, labelTwo, labelThree, labelFour);
        }
        // The resource name, not the raw integer, goes into the message; an id these resources do
        // not know makes getResourceName throw Resources.NotFoundException instead.
        final String missingId = rootView.getResources().getResourceName(id);
        // Every missing required view surfaces as this one exception type, whichever lookup
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
