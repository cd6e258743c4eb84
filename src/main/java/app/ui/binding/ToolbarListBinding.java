/*
 * Binds a LinearLayout-rooted screen that has a toolbar, back button, title, two FrameLayout
 * containers, a RecyclerView list and an included sub-layout bound through IconTextBinding3.
 * inflate creates the root without attaching it, adds it to the parent if asked, and binds it.
 * bind looks up each child in a fixed order. For the included layout it first finds the view under
 * includedBar and then passes that view to IconTextBinding3.bind, so the nested binding gets the
 * include's root rather than this layout's root. The first required ID that is not found is named
 * in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarListBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final FrameLayout leftContainer;

    @NonNull
    public final FrameLayout rightContainer;

    @NonNull
    public final TextView titleView;

    /**
     * A nested binding, not a view; its root is the view found under the includedBar ID.
     */
    @NonNull
    public final IconTextBinding3 includedBar;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton backButton,
            @NonNull FrameLayout leftContainer,
            @NonNull FrameLayout rightContainer,
            @NonNull TextView titleView,
            @NonNull IconTextBinding3 includedBar,
            @NonNull RecyclerView itemList,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleView = titleView;
        this.includedBar = includedBar;
        this.itemList = itemList;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false leaves attachment to the addView call below, which runs only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds2.toolbarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        // The back button shares the backIcon ID with the icon in ItemDetailBinding.
        int viewId = ResourceIds.backIcon;
        missingId:
        {
            ImageButton backButton = ViewBindings.findChildViewById(rootView, viewId);
            if (backButton == null) {
                break missingId;
            }

            viewId = ResourceIds.leftContainer;
            FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (leftContainer == null) {
                break missingId;
            }

            viewId = ResourceIds.rightContainer;
            FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (rightContainer == null) {
                break missingId;
            }

            viewId = ResourceIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, viewId);
            if (titleView == null) {
                break missingId;
            }

            // Only the include's root is checked here; anything missing inside it is left to
            // IconTextBinding3.bind.
            viewId = ResourceIds.includedBar;
            View included = ViewBindings.findChildViewById(rootView, viewId);
            if (included == null) {
                break missingId;
            }
            // Passes the included view, not rootView, as the root of the nested binding.
            IconTextBinding3 includedBar = IconTextBinding3.bind(included);

            // The list and toolbar come after the include, so a missing include stops the walk
            // before they are checked.
            viewId = ResourceIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, viewId);
            if (itemList == null) {
                break missingId;
            }

            viewId = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
            if (toolbar == null) {
                break missingId;
            }

            // All seven references are non-null here, and the cast requires a LinearLayout root.
            return new ToolbarListBinding(
                    (LinearLayout) rootView,
                    backButton,
                    leftContainer,
                    rightContainer,
                    titleView,
                    includedBar,
                    itemList,
                    toolbar);
        }
        // A missing include is reported under the includedBar ID, like any other required view.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
