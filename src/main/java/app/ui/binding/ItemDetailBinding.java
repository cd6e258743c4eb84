/*
 * Binds a ConstraintLayout-rooted detail layout: an icon, toolbar, list, close and edit buttons, a
 * divider and separator, an info panel, and name, code and description texts, plus two views that
 * may be absent. inflate creates the root without attaching it, adds it to the parent if asked,
 * and passes it to bind. bind checks eleven required children in a fixed order and stops at the
 * first one not found, naming its ID in a NullPointerException. The label and footer are looked up
 * without a check and stored as null when absent, so callers must test them before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.MiddleEllipsisTextView;

public final class ItemDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so that view must have
     * this type.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;

    /**
     * Null when the inflated layout has no view with the label ID; bind does not treat this as an
     * error.
     */
    @Nullable
    public final TextView label;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton editButton;

    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayout infoPanel;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView codeText;

    /**
     * The view found under descriptionText must really be a MiddleEllipsisTextView, because the
     * generic result of findChildViewById is cast to this type when it is assigned in bind.
     */
    @NonNull
    public final MiddleEllipsisTextView descriptionText;

    /**
     * Null when the layout has no footer view; unlike the required fields, its absence is allowed.
     */
    @Nullable
    public final View footer;

    private ItemDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull View divider,
            @Nullable TextView label,
            @NonNull ImageButton closeButton,
            @NonNull ImageButton editButton,
            @NonNull View separator,
            @NonNull LinearLayout infoPanel,
            @NonNull RecyclerView list,
            @NonNull Toolbar toolbar,
            @NonNull TextView nameText,
            @NonNull TextView codeText,
            @NonNull MiddleEllipsisTextView descriptionText,
            @Nullable View footer) {
        this.rootView = rootView;
        this.icon = icon;
        this.divider = divider;
        this.label = label;
        this.closeButton = closeButton;
        this.editButton = editButton;
        this.separator = separator;
        this.infoPanel = infoPanel;
        this.list = list;
        this.toolbar = toolbar;
        this.nameText = nameText;
        this.codeText = codeText;
        this.descriptionText = descriptionText;
        this.footer = footer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout parameters here, and from this code it may be null only
        // when attachToParent is false.
        View root = inflater.inflate(LayoutIds2.itemDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        // The icon is found under backIcon, the same ID that ToolbarListBinding uses for its back
        // button.
        int viewId = ResourceIds.backIcon;
        missingId:
        {
            ImageView icon = ViewBindings.findChildViewById(rootView, viewId);
            if (icon == null) {
                break missingId;
            }

            viewId = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, viewId);
            if (divider == null) {
                break missingId;
            }

            // Optional view; may be null
            TextView label = ViewBindings.findChildViewById(rootView, ResourceIds.label);

            // The optional label lookup passes its ID directly instead of through viewId, because
            // its absence never reaches the error path.
            viewId = ResourceIds.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, viewId);
            if (closeButton == null) {
                break missingId;
            }

            viewId = ResourceIds.editButton;
            ImageButton editButton = ViewBindings.findChildViewById(rootView, viewId);
            if (editButton == null) {
                break missingId;
            }

            viewId = ResourceIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, viewId);
            if (separator == null) {
                break missingId;
            }

            viewId = ResourceIds.infoPanel;
            LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, viewId);
            if (infoPanel == null) {
                break missingId;
            }

            viewId = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, viewId);
            if (list == null) {
                break missingId;
            }

            viewId = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
            if (toolbar == null) {
                break missingId;
            }

            viewId = ResourceIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, viewId);
            if (nameText == null) {
                break missingId;
            }

            viewId = ResourceIds.codeText;
            TextView codeText = ViewBindings.findChildViewById(rootView, viewId);
            if (codeText == null) {
                break missingId;
            }

            viewId = ResourceIds.descriptionText;
            MiddleEllipsisTextView descriptionText = ViewBindings.findChildViewById(rootView, viewId);
            if (descriptionText == null) {
                break missingId;
            }

            // Optional view; may be null
            View footer = ViewBindings.findChildViewById(rootView, ResourceIds.footer);

            // The label and footer are passed on as found, possibly null, while the other eleven
            // references are guaranteed non-null at this point.
            return new ItemDetailBinding(
                    (ConstraintLayout) rootView,
                    icon,
                    divider,
                    label,
                    closeButton,
                    editButton,
                    separator,
                    infoPanel,
                    list,
                    toolbar,
                    nameText,
                    codeText,
                    descriptionText,
                    footer);
        }
        // viewId holds the last required ID that was tried; the IDs of the optional label and
        // footer can never appear here.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
