/*
 * Gives typed access to the thirteen views of the content panel layout. inflate builds the layout
 * from LayoutIds2.content_panel, optionally adds it to a parent and then calls bind. bind looks up
 * every view in a fixed order: the icon, the action button, the header row, the two lists, the
 * inner panel, the footer row, the footer panel and five labels. It stops at the first one
 * missing, and only when all are found does it build the binding through the private constructor.
 * All thirteen views are required; none may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Binding for the generic content panel. */
public final class ContentPanelBinding implements ViewBinding {

    /**
     * Outer RelativeLayout of the panel, taken from the view passed to bind and returned by
     * getRoot.
     */
    private final RelativeLayout root;

    /**
     * Looked up by ResourceIds.leading_image, the same id that LoginFormBinding uses for its logo
     * and ScannerBinding uses for its flash button.
     */
    public final ImageView icon;
    public final Button actionButton;
    public final LinearLayout headerRow;
    /**
     * The binding sets no adapter or layout manager on either list; it only holds the references.
     */
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    /**
     * A nested RelativeLayout found by ResourceIds.panel; it is a separate view from root.
     */
    public final RelativeLayout panel;
    public final LinearLayout footerRow;
    /**
     * Another nested RelativeLayout, found by ResourceIds.panel_footer after the footer row.
     */
    public final RelativeLayout footerPanel;
    /**
     * The five labels are looked up last, in order from one to five.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Private, so instances come only from bind, which calls it after every view has passed its
     * null check.
     */
    private ContentPanelBinding(@NonNull RelativeLayout root,
                                @NonNull ImageView icon,
                                @NonNull Button actionButton,
                                @NonNull LinearLayout headerRow,
                                @NonNull RecyclerView firstList,
                                @NonNull RecyclerView secondList,
                                @NonNull RelativeLayout panel,
                                @NonNull LinearLayout footerRow,
                                @NonNull RelativeLayout footerPanel,
                                @NonNull TextView labelOne,
                                @NonNull TextView labelTwo,
                                @NonNull TextView labelThree,
                                @NonNull TextView labelFour,
                                @NonNull TextView labelFive) {
        this.root = root;
        this.icon = icon;
        this.actionButton = actionButton;
        this.headerRow = headerRow;
        this.firstList = firstList;
        this.secondList = secondList;
        this.panel = panel;
        this.footerRow = footerRow;
        this.footerPanel = footerPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    @NonNull
    public static ContentPanelBinding bind(@NonNull View root) {
        // Each step stores its resource id in id before the lookup, so when the chain stops the
        // thrown message names the first missing view in this order.
        int id = ResourceIds.leading_image;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = ResourceIds.panel_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(root, id);
            if (actionButton != null) {
                id = ResourceIds.panel_header_row;
                LinearLayout headerRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (headerRow != null) {
                    // The two lists are checked back to back; if the first is present but the
                    // second is missing, the message names panel_second_list.
                    id = ResourceIds.panel_first_list;
                    RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                    if (firstList != null) {
                        id = ResourceIds.panel_second_list;
                        RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                        if (secondList != null) {
                            // The inner panel is required even though it has the same type as the
                            // root.
                            id = ResourceIds.panel;
                            RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                            if (panel != null) {
                                id = ResourceIds.panel_footer_row;
                                LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (footerRow != null) {
                                    id = ResourceIds.panel_footer;
                                    RelativeLayout footerPanel = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                    if (footerPanel != null) {
                                        // Labels follow the footer, so a layout missing both a
                                        // footer view and a label reports the footer view.
                                        id = ResourceIds.panel_label_one;
                                        TextView labelOne = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (labelOne != null) {
                                            id = ResourceIds.panel_label_two;
                                            TextView labelTwo = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (labelTwo != null) {
                                                id = ResourceIds.panel_label_three;
                                                TextView labelThree = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (labelThree != null) {
                                                id = ResourceIds.panel_label_four;
                                                TextView labelFour = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (labelFour != null) {
                                                id = ResourceIds.panel_label_five;
                                                TextView labelFive = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (labelFive != null) {
                                                    // The root is cast to RelativeLayout only here,
                                                    // after all thirteen lookups succeed, so a root of
                                                    // another type gets past every check and fails with
                                                    // ClassCastException.
                                                    return new ContentPanelBinding((RelativeLayout) root, icon, actionButton,
                                                            headerRow, firstList, secondList, panel, footerRow,
                                                            footerPanel, labelOne, labelTwo, labelThree,
                                                            labelFour, labelFive);
                                                }
                                            }
                                            }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; id still holds the resource id of the lookup that
        // returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the parent, when given, supplies layout
        // params; when parent is null the inflated root gets no layout params from it.
        View root = inflater.inflate(LayoutIds2.content_panel, parent, false);
        // Adding happens only after inflation, and before binding, when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same root bind was given, typed as RelativeLayout.
        return root;
    }
}
