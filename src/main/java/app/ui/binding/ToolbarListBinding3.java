/*
 * Binds a LinearLayout screen with a navigation button, two buttons, a RecyclerView, a toolbar and
 * a footer text. inflate creates the tree detached, attaches it to the parent when requested, and
 * hands the root to bind. bind looks up all six views in a fixed order, and every one of them is
 * required. The first missing one stops the search and is named in the thrown
 * NullPointerException; when all are present, the root is cast and the binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a screen with a toolbar, two buttons, a RecyclerView and a footer text.
public final class ToolbarListBinding3 implements ViewBinding {

    // Root view returned by getRoot().
    private final LinearLayout root;

    public final ImageButton navButton;

    public final Button firstButton;

    public final Button secondButton;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView footerText;

    private ToolbarListBinding3(LinearLayout rootView, ImageButton navButton,
            Button firstButton, Button secondButton,
            RecyclerView recyclerView, Toolbar toolbar,
            TextView footerText) {
        this.root = rootView;
        this.navButton = navButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarListBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters; adding happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(app.resources.LayoutIds2.toolbar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarListBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = app.resources.ResourceIds.nav_icon;
            // The nav_icon ID is shared with other layouts; in this one it must be an ImageButton,
            // or the generic assignment throws ClassCastException.
            ImageButton navButton = ViewBindings.findChildViewById(rootView, id);
            if (navButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.toolbar_first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.toolbar_second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.toolbar_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This layout uses the plain toolbar ID, shared with the list screen, while its
            // buttons, list and footer use toolbar_-prefixed IDs.
            id = app.resources.ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.toolbar_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six lookups succeed; a different
            // root type throws ClassCastException here.
            return new ToolbarListBinding3((LinearLayout) rootView, navButton, firstButton, secondButton,
                    recyclerView, toolbar, footerText);
        }
        // For example, a layout with everything except toolbar_footer_text reaches this line with
        // id equal to that ID, so it is the one named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
