/*
 * Binds the summary layout, a LinearLayout root containing an inner LinearLayout, an image, a
 * RecyclerView and four text views. inflate creates the tree, optionally adds it to parent, and
 * hands the root to bind. bind finds all seven children by ID in field order and throws a
 * NullPointerException with the resource name of the first missing one. It casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет лейаут {@link LayoutIds#summary}.
 */
public final class SummaryBinding2 implements ViewBinding {
    private final LinearLayout rootLayout;
    /**
     * Inner layout found by the summaryLayout ID. It is always a descendant distinct from the
     * root, because the lookup never returns the root itself.
     */
    public final LinearLayout contentLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    /**
     * From the summaryTitleText, subtitleText, detailText and footerText IDs respectively.
     */
    public final TextView titleText, subtitleText, detailText, footerText;
    private SummaryBinding2(LinearLayout rootLayout, LinearLayout contentLayout, ImageView imageView, RecyclerView recyclerView, TextView titleText, TextView subtitleText, TextView detailText, TextView footerText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
    @Override public LinearLayout getRoot() { return rootLayout; }

    /**
     * All seven required lookups run before the cast. A missing child is therefore reported as a
     * NullPointerException even when the root is not a LinearLayout.
     */
    public static SummaryBinding2 bind(View rootView) {
        LinearLayout layout = ViewBindings.findChildViewById(rootView, ResourceIds.summaryLayout);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.summaryLayout)));
        }
        ImageView image = ViewBindings.findChildViewById(rootView, ResourceIds.summaryImage);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.summaryImage)));
        }
        // Uses the same recyclerView ID as MainScreenBinding5. Each bind searches only its own
        // root's subtree, so the two bindings resolve different views.
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, ResourceIds.recyclerView);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.recyclerView)));
        }
        TextView title = ViewBindings.findChildViewById(rootView, ResourceIds.summaryTitleText);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.summaryTitleText)));
        }
        TextView subtitle = ViewBindings.findChildViewById(rootView, ResourceIds.subtitleText);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.subtitleText)));
        }
        TextView detail = ViewBindings.findChildViewById(rootView, ResourceIds.detailText);
        if (detail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.detailText)));
        }
        // Last required check. If only footerText is missing, every earlier lookup has already
        // succeeded and this is the exception thrown.
        TextView footer = ViewBindings.findChildViewById(rootView, ResourceIds.footerText);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.footerText)));
        }
        return new SummaryBinding2(((LinearLayout) rootView), layout, image, recycler, title, subtitle, detail, footer);
    }
    public static SummaryBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean b) {
        // attachToRoot is false so parent only lends layout params; b true requires a non-null
        // parent for addView.
        View rootView = inflater.inflate(LayoutIds.summary, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
