/*
 * Binds the main screen layout. Its LinearLayout root holds a back button, a header block, a
 * floating action button, a content area with a list, a title and a progress bar, a search view, a
 * footer block and an overlay frame. inflate creates the tree and optionally attaches it. bind
 * then resolves every child by ID in field order and throws a NullPointerException naming the
 * first missing ID. The header and footer roots are handed to ScrollUrlBinding.bind and
 * IconTextBinding3.bind, so this binding holds two nested bindings and exposes their children only
 * through them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valsalia.presentantion.core.ValsaliaSearchView;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет экран {@link LayoutIds#mainScreen}.
 */
public final class MainScreenBinding5 implements ViewBinding {
    private final LinearLayout rootLayout;
    public final AppCompatImageButton backButton;
    /**
     * Nested binding built from the view with ID headerBlock.
     */
    public final ScrollUrlBinding headerBlock;
    public final FloatingActionButton floatingActionButton;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final LinearProgressIndicator progressIndicator;
    public final ValsaliaSearchView searchView;
    /**
     * Nested binding built from the view with ID footerBlock.
     */
    public final IconTextBinding3 footerBlock;
    /**
     * Filled from the view whose ID is toolbar, looked up as a FrameLayout.
     */
    public final FrameLayout overlayLayout;
    private MainScreenBinding5(LinearLayout rootLayout,
            AppCompatImageButton backButton, ScrollUrlBinding headerBlock,
            FloatingActionButton floatingActionButton,
            LinearLayout contentLayout, RecyclerView recyclerView,
            TextView titleText,
            LinearProgressIndicator progressIndicator,
            ValsaliaSearchView searchView, IconTextBinding3 footerBlock,
            FrameLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.headerBlock = headerBlock;
        this.floatingActionButton = floatingActionButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.progressIndicator = progressIndicator;
        this.searchView = searchView;
        this.footerBlock = footerBlock;
        this.overlayLayout = overlayLayout;
    }
    @Override public LinearLayout getRoot() { return rootLayout; }

    /**
     * Each lookup searches the descendants of rootView, not rootView itself, so an ID carried by
     * the root counts as missing. Checks run back button, header, action button, content, list,
     * title, progress, search, footer, overlay. The first absent one decides the message.
     */
    public static MainScreenBinding5 bind(View rootView) {
        AppCompatImageButton back = ViewBindings.findChildViewById(rootView, ResourceIds.backButton);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.backButton)));
        }
        View headerView = ViewBindings.findChildViewById(rootView, ResourceIds.headerBlock);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.headerBlock)));
        }
        // The header is bound right after its root is found. Any failure inside
        // ScrollUrlBinding.bind is therefore raised before the floating action button and later
        // views are checked.
        ScrollUrlBinding header = ScrollUrlBinding.bind(headerView);
        FloatingActionButton editButton = ViewBindings.findChildViewById(rootView, ResourceIds.floatingActionButton);
        if (editButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.floatingActionButton)));
        }
        LinearLayout content = ViewBindings.findChildViewById(rootView, ResourceIds.contentLayout);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.contentLayout)));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.recyclerView)));
        }
        // The title field is read from the listTitleText ID.
        TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.listTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.listTitleText)));
        }
        LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, ResourceIds.progressIndicator);
        if (linearProgressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.progressIndicator)));
        }
        ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, ResourceIds.searchView);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.searchView)));
        }
        View footerView = ViewBindings.findChildViewById(rootView, ResourceIds.footerBlock);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.footerBlock)));
        }
        // As with the header, the footer's nested binding is built before the overlay lookup.
        IconTextBinding3 footer = IconTextBinding3.bind(footerView);
        FrameLayout overlay = ViewBindings.findChildViewById(rootView, ResourceIds.toolbar);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.toolbar)));
        }
        // The LinearLayout cast is the last step, so a root of another type fails with
        // ClassCastException only after every child lookup has succeeded.
        return new MainScreenBinding5((LinearLayout) rootView, back, header, editButton, content, recyclerView, titleText, linearProgressIndicator, searchView, footer, overlay);
    }
    public static MainScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean b) {
        // attachToRoot is false so parent only lends layout params; with b true the view is added
        // by addView, which requires a non-null parent.
        View rootView = inflater.inflate(LayoutIds.mainScreen, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
