/*
 * Holds typed references to a dashboard layout: a menu button, a toolbar, three cards each with an
 * icon and a label, and a total text. inflate creates the layout from its resource and delegates
 * to bind. bind looks up all twelve children, stopping at the first absent one and throwing with
 * its resource name. Only when every lookup succeeds is the holder built, with the root cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public final class DashboardBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final ImageButton menuButton;
    @NonNull public final ConstraintLayout firstCard;
    @NonNull public final ConstraintLayout secondCard;
    @NonNull public final ConstraintLayout thirdCard;
    @NonNull public final ImageView firstIcon;
    @NonNull public final ImageView secondIcon;
    @NonNull public final ImageView thirdIcon;
    @NonNull public final TextView firstLabel;
    @NonNull public final TextView secondLabel;
    @NonNull public final TextView thirdLabel;
    /**
     * Filled in bind from the view whose id is toolbar_title.
     */
    @NonNull public final TextView totalText;
    @NonNull public final Toolbar toolbar;

    private DashboardBinding2(@NonNull ConstraintLayout r,
                             @NonNull ImageButton menu,
                             @NonNull ConstraintLayout c1,
                             @NonNull ConstraintLayout c2,
                             @NonNull ConstraintLayout c3,
                             @NonNull ImageView i1,
                             @NonNull ImageView i2,
                             @NonNull ImageView i3,
                             @NonNull TextView l1,
                             @NonNull TextView l2,
                             @NonNull TextView l3,
                             @NonNull TextView total,
                             @NonNull Toolbar tb) {
        root = r; menuButton = menu;
        firstCard = c1; secondCard = c2; thirdCard = c3;
        firstIcon = i1; secondIcon = i2; thirdIcon = i3;
        firstLabel = l1; secondLabel = l2; thirdLabel = l3;
        totalText = total; toolbar = tb;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return root; }

    @NonNull public static DashboardBinding2 inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // parent is passed only so its layout params apply; with attachToParent false inflate
        // returns the dashboard root itself, which bind needs for its cast, and attaching is done
        // afterwards by addView.
        View root = inflater.inflate(LayoutIds2.dashboard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static DashboardBinding2 bind(@NonNull View root) {
        // Tracks the id being looked up; after a break it still holds the failing id, which the
        // exception resolves to a resource name.
        int id;
        missing: {
            id = ResourceIds.dashboard_menu_button; ImageButton m = ViewBindings.findChildViewById(root, id); if (m == null) break missing;
            id = ResourceIds.first_card; ConstraintLayout c1 = ViewBindings.findChildViewById(root, id); if (c1 == null) break missing;
            id = ResourceIds.second_card; ConstraintLayout c2 = ViewBindings.findChildViewById(root, id); if (c2 == null) break missing;
            id = ResourceIds.third_card; ConstraintLayout c3 = ViewBindings.findChildViewById(root, id); if (c3 == null) break missing;
            id = ResourceIds.first_icon; ImageView i1 = ViewBindings.findChildViewById(root, id); if (i1 == null) break missing;
            id = ResourceIds.second_icon; ImageView i2 = ViewBindings.findChildViewById(root, id); if (i2 == null) break missing;
            id = ResourceIds.third_icon; ImageView i3 = ViewBindings.findChildViewById(root, id); if (i3 == null) break missing;
            // The toolbar is looked up between the icons and the labels, so if the toolbar and a
            // label are both missing, the toolbar is the one reported.
            id = ResourceIds.toolbar; Toolbar tb = ViewBindings.findChildViewById(root, id); if (tb == null) break missing;
            id = ResourceIds.first_label; TextView l1 = ViewBindings.findChildViewById(root, id); if (l1 == null) break missing;
            id = ResourceIds.second_label; TextView l2 = ViewBindings.findChildViewById(root, id); if (l2 == null) break missing;
            id = ResourceIds.third_label; TextView l3 = ViewBindings.findChildViewById(root, id); if (l3 == null) break missing;
            id = ResourceIds.toolbar_title; TextView tot = ViewBindings.findChildViewById(root, id); if (tot == null) break missing;
            // Arguments follow the constructor order, not the lookup order: the toolbar found
            // earlier is passed last.
            return new DashboardBinding2((ConstraintLayout) root, m, c1, c2, c3, i1, i2, i3, l1, l2, l3, tot, tb);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
