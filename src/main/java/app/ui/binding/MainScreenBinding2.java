/*
 * Wraps a LinearLayout screen holding a menu button, a toolbar, a title, a list, two frames, a
 * floating action button and two included sub-layouts. bind resolves every child by id in a fixed
 * order and throws with the resource name at the first one missing. The two included views are
 * first found as plain Views and then passed to UrlTextBinding6.bind and IconTextBinding3.bind, so
 * the children of those sub-layouts are resolved as well. inflate inflates the layout without
 * attaching it, attaches it when asked, and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding wrapper for a layout which contains a toolbar, a list, frame
 * containers and a floating action button.
 */
public final class MainScreenBinding2 implements ViewBinding {
    /**
     * Exposed only through getRoot, as a LinearLayout.
     */
    private final LinearLayout root;

    public final ImageButton menuButton;

    public final Toolbar toolbar;

    public final FrameLayout contentFrame;

    public final TextView titleText;

    public final RecyclerView itemList;

    /** Nested binding bound to a child view. */
    public final IconTextBinding3 drawer;

    public final FrameLayout bottomSheet;

    public final FloatingActionButton fab;

    /** Nested binding bound to a child view. */
    public final UrlTextBinding6 appBar;

    /**
     * Parameters follow a different order from the field declarations. contentFrame and
     * bottomSheet are both FrameLayouts, so swapping them in the call from bind would compile and
     * bind the wrong frames.
     */
    private MainScreenBinding2(
            LinearLayout root,
            ImageButton menuButton,
            FrameLayout contentFrame,
            UrlTextBinding6 appBar,
            FloatingActionButton fab,
            FrameLayout bottomSheet,
            TextView titleText,
            IconTextBinding3 drawer,
            RecyclerView itemList,
            Toolbar toolbar) {
        this.root = root;
        this.menuButton = menuButton;
        this.contentFrame = contentFrame;
        this.appBar = appBar;
        this.fab = fab;
        this.bottomSheet = bottomSheet;
        this.titleText = titleText;
        this.drawer = drawer;
        this.itemList = itemList;
        this.toolbar = toolbar;
    }

    /** Creates a binding wrapper around an existing view hierarchy. */
    public static MainScreenBinding2 bind(View view) {
        // Each lookup reuses id, so every failure message names the id that was just searched.
        int id = ResourceIds.menuButton;
        ImageButton menuButton = ViewBindings.findChildViewById(view, id);
        if (menuButton == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.contentFrame;
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
        if (contentFrame == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The appBar id marks the root of an included layout. Only its subtree matters, so it is
        // fetched as a plain View.
        id = ResourceIds.appBar;
        View appBarView = ViewBindings.findChildViewById(view, id);
        if (appBarView == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        // Any exception thrown by UrlTextBinding6.bind propagates out of this method, after
        // menuButton and contentFrame have already been found.
        UrlTextBinding6 appBar = UrlTextBinding6.bind(appBarView);

        id = ResourceIds.fab;
        FloatingActionButton fab = ViewBindings.findChildViewById(view, id);
        if (fab == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.bottomSheet;
        FrameLayout bottomSheet = ViewBindings.findChildViewById(view, id);
        if (bottomSheet == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The drawer is handled like the app bar: its root is checked here, and its inner views
        // are left to IconTextBinding3.bind.
        id = ResourceIds.drawer;
        View drawerView = ViewBindings.findChildViewById(view, id);
        if (drawerView == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        // Any exception from IconTextBinding3.bind propagates out of this bind.
        IconTextBinding3 drawer = IconTextBinding3.bind(drawerView);

        id = ResourceIds.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(view, id);
        if (itemList == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The passed view must itself be the LinearLayout root, or this cast throws
        // ClassCastException after all the lookups have succeeded.
        return new MainScreenBinding2(
                (LinearLayout) view,
                menuButton,
                contentFrame,
                appBar,
                fab,
                bottomSheet,
                titleText,
                drawer,
                itemList,
                toolbar
        );
    }

    /** Inflates the layout and wraps it in a binding. */
    public static MainScreenBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached so the parent only supplies layout params, and it is added
        // below only when attachToParent is true.
        View v = inflater.inflate(LayoutIds2.mainScreen, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    /**
     * Returns the view cast in bind, typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
