/*
 * Turns the main_screen layout into typed fields. bind walks fifteen required lookups in a fixed
 * order, and the first null aborts with a NullPointerException naming that ID. One entry is not a
 * plain view: the status bar view is wrapped in its own ContainerBinding, so callers reach its
 * children through statusBar. inflate creates the tree under an optional parent and hands its root
 * to bind. No view here is optional, so the layout must define all of them under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class MainScreenBinding4 implements ViewBinding {
    private final LinearLayout root;
    public final TextView titleText;
    public final ImageView backImage;
    public final ImageView menuImage;
    public final ImageView searchImage;
    public final LinearLayout contentLayout;
    public final FrameLayout containerLayout;
    /**
     * A nested binding built from the status bar view rather than the view itself; its own fields
     * give access to the status bar's children.
     */
    public final ContainerBinding statusBar;
    /**
     * Typed as plain View, so any view class under the divider ID is accepted without a cast.
     */
    public final View dividerView;
    public final FrameLayout overlayLayout;
    public final ProgressBar progressBar;
    public final ComposeView composeView;
    public final EditText searchEdit;
    public final LinearLayout bottomLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    private MainScreenBinding4(LinearLayout root, TextView titleText, ImageView backImage, ImageView menuImage, ImageView searchImage, LinearLayout contentLayout, FrameLayout containerLayout, ContainerBinding statusBar, View dividerView, FrameLayout overlayLayout, ProgressBar progressBar, ComposeView composeView, EditText searchEdit, LinearLayout bottomLayout, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.backImage = backImage;
        this.menuImage = menuImage;
        this.searchImage = searchImage;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.statusBar = statusBar;
        this.dividerView = dividerView;
        this.overlayLayout = overlayLayout;
        this.progressBar = progressBar;
        this.composeView = composeView;
        this.searchEdit = searchEdit;
        this.bottomLayout = bottomLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public static MainScreenBinding4 bind(View view) {
        // Holds the ID of the current lookup so the final throw names the view that was not found.
        int id;

        id = ResourceIds.main_title_text;
        // Each lookup is cast explicitly; a view of the wrong class under an ID throws
        // ClassCastException at that cast, not the NullPointerException below.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.main_back_image;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backImage != null) {
                id = ResourceIds.main_menu_image;
                ImageView menuImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (menuImage != null) {
                    id = ResourceIds.main_search_image;
                    ImageView searchImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (searchImage != null) {
                        id = ResourceIds.main_content_layout;
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (contentLayout != null) {
                            id = ResourceIds.main_container_layout;
                            FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (containerLayout != null) {
                                id = ResourceIds.main_status_bar;
                                // Looked up as a plain View so any class matches; only a null
                                // result stops the chain here.
                                View statusBarView = ViewBindings.findChildViewById(view, id);
                                if (statusBarView != null) {
                                    // Anything ContainerBinding.bind throws leaves this method at
                                    // once, before the divider and the later views are checked,
                                    // and does not pass through the throw at the end.
                                    ContainerBinding statusBar = ContainerBinding.bind(statusBarView);
                                    id = ResourceIds.main_divider;
                                    View dividerView = ViewBindings.findChildViewById(view, id);
                                    if (dividerView != null) {
                                        id = ResourceIds.main_overlay_layout;
                                        FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (overlayLayout != null) {
                                            id = ResourceIds.main_progress_bar;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                            if (progressBar != null) {
                                                id = ResourceIds.main_compose_view;
                                                // The ComposeView is only located here; setting its
                                                // content is left to the caller.
                                                ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
                                                if (composeView != null) {
                                                    id = ResourceIds.main_search_edit;
                                                    EditText searchEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                    if (searchEdit != null) {
                                                        id = ResourceIds.main_bottom_layout;
                                                        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (bottomLayout != null) {
                                                            id = ResourceIds.main_refresh_layout;
                                                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                            if (refreshLayout != null) {
                                                                // Same toolbar ID as in FormBinding4 and
                                                                // ToolbarBinding2.
                                                                id = ResourceIds.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                if (toolbar != null) {
                                                                    // All fifteen lookups succeeded; the root is cast to
                                                                    // LinearLayout, which throws ClassCastException if
                                                                    // the passed view is another class.
                                                                    return new MainScreenBinding4((LinearLayout) view, titleText, backImage, menuImage, searchImage, contentLayout, containerLayout, statusBar, dividerView, overlayLayout, progressBar, composeView, searchEdit, bottomLayout, refreshLayout, toolbar);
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
            }
        }
        // Only a null lookup reaches this point; for example, a missing refresh layout leaves id
        // at main_refresh_layout, and the message shows that name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static MainScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params; attachToParent
        // then decides whether the view is added.
        View root = inflater.inflate(LayoutIds2.main_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null in this branch.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the object passed to bind, typed as LinearLayout.
        return root;
    }

}
