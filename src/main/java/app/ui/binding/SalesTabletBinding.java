/*
 * Binds a layout whose root is a BlockingFrameLayout, with FrameLayout slots for top, side, footer
 * and overlay, plus a content slot and a SalesTabletContainer that can be absent. inflate creates
 * the root without attaching it, adds it to the parent when asked, and binds it. bind requires the
 * top, side, footer and overlay containers in that order and throws with the name of the first
 * missing ID. The two optional views are looked up without a check and kept as null when the
 * layout lacks them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.sale.activity.BlockingFrameLayout;
import com.valsalia.presentantion.sale.sales.view.SalesTabletContainer;

public final class SalesTabletBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as BlockingFrameLayout, so callers reach the root's own API
     * without casting.
     */
    private final BlockingFrameLayout rootView;

    @NonNull
    public final FrameLayout topContainer;

    /**
     * Null when the layout has no child with the contentContainer ID.
     */
    @Nullable
    public final FrameLayout contentContainer;

    /**
     * Null when no tabletContainer child exists; if a view with that ID exists but is not a
     * SalesTabletContainer, the assignment in bind throws ClassCastException.
     */
    @Nullable
    public final SalesTabletContainer tabletContainer;

    @NonNull
    public final FrameLayout sideContainer;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final FrameLayout overlayContainer;

    private SalesTabletBinding(
            @NonNull BlockingFrameLayout rootView,
            @NonNull FrameLayout topContainer,
            @Nullable FrameLayout contentContainer,
            @Nullable SalesTabletContainer tabletContainer,
            @NonNull FrameLayout sideContainer,
            @NonNull FrameLayout footerContainer,
            @NonNull FrameLayout overlayContainer) {
        this.rootView = rootView;
        this.topContainer = topContainer;
        this.contentContainer = contentContainer;
        this.tabletContainer = tabletContainer;
        this.sideContainer = sideContainer;
        this.footerContainer = footerContainer;
        this.overlayContainer = overlayContainer;
    }

    @NonNull
    @Override
    public BlockingFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesTabletBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is detached; the explicit addView below is the only step that attaches the
        // root.
        View root = inflater.inflate(LayoutIds2.salesTablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesTabletBinding bind(@NonNull View rootView) {
        // The top container is checked first, so a layout missing both top and side reports the
        // top container's ID.
        int viewId = ResourceIds.topContainer;
        missingId:
        {
            FrameLayout topContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (topContainer == null) {
                break missingId;
            }

            // Optional views; may be null
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, ResourceIds.contentContainer);
            // No null check follows, so either optional view may be absent without failing the
            // bind.
            SalesTabletContainer tabletContainer = ViewBindings.findChildViewById(rootView, ResourceIds.tabletContainer);

            // Until this line viewId still holds topContainer's ID, because the optional lookups
            // do not touch it.
            viewId = ResourceIds.sideContainer;
            FrameLayout sideContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (sideContainer == null) {
                break missingId;
            }

            viewId = ResourceIds.footerContainer;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (footerContainer == null) {
                break missingId;
            }

            viewId = ResourceIds.overlayContainer;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (overlayContainer == null) {
                break missingId;
            }

            // The root must be a BlockingFrameLayout for this cast to succeed; the two optional
            // arguments may be null.
            return new SalesTabletBinding(
                    (BlockingFrameLayout) rootView,
                    topContainer,
                    contentContainer,
                    tabletContainer,
                    sideContainer,
                    footerContainer,
                    overlayContainer);
        }
        // Only required IDs reach this point, since the optional lookups never break out of the
        // block.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
