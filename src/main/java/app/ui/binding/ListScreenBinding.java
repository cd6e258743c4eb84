/*
 * Binds the list screen, a LinearLayout holding a toolbar, navigation and two buttons, a content
 * area, title texts, a RecyclerView, and empty and footer texts. inflate creates the tree
 * detached, adds it to the parent when asked, and calls bind on the new root. bind walks the
 * required views in a fixed order and throws at the first missing one. The scroll view and overlay
 * are looked up without that check, so the binding is still built when either is absent and the
 * field is just null. Callers must check those two fields before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for the list screen layout: toolbar, action buttons, titles and a RecyclerView.
public final class ListScreenBinding implements ViewBinding {

    // Root view returned by getRoot().
    private final LinearLayout root;

    public final ImageButton navButton;

    public final Button firstButton;

    public final Button secondButton;

    public final LinearLayout contentLayout;

    public final ConstraintLayout mainLayout;

    // May be null: the layout does not require this view.
    public final NestedScrollView scrollView;

    public final View divider;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView emptyText;

    public final TextView footerText;

    // May be null: the layout does not require this view.
    public final View overlay;

    private ListScreenBinding(LinearLayout rootView, ImageButton navButton,
            Button firstButton, Button secondButton,
            LinearLayout contentLayout, ConstraintLayout mainLayout,
            NestedScrollView scrollView, View divider,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            RecyclerView recyclerView, Toolbar toolbar,
            TextView emptyText, TextView footerText, View overlay) {
        this.root = rootView;
        this.navButton = navButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.mainLayout = mainLayout;
        this.scrollView = scrollView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.overlay = overlay;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout parameters here; with attachToParent true, parent must not
        // be null or addView throws NullPointerException.
        View root = inflater.inflate(app.resources.LayoutIds2.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        int id;
        missingId: {
            // This ID is also used by the edit, spinner and toolbar-list rows; here the view must
            // be an ImageButton, or the generic assignment throws ClassCastException.
            id = app.resources.ResourceIds.nav_icon;
            ImageButton navButton = ViewBindings.findChildViewById(rootView, id);
            if (navButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            // This lookup does not assign id and is not followed by a null check, so a missing
            // scroll view never reaches the error path; id keeps main_layout until the divider
            // step overwrites it.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.scroll_view);

            id = app.resources.ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The toolbar ID is shared with the toolbar-list layout; in this layout it must
            // resolve to the androidx Toolbar class.
            id = app.resources.ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Like the scroll view, the overlay is optional: a null result is stored as is, and id
            // still holds footer_text, which does not matter because no break follows.
            View overlay = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.overlay);

            // The cast to LinearLayout runs only after all required lookups succeed, so a wrong
            // root type surfaces as ClassCastException, not a missing-view message.
            return new ListScreenBinding((LinearLayout) rootView, navButton, firstButton, secondButton,
                    contentLayout, mainLayout, scrollView, divider, titleText, subtitleText, recyclerView,
                    toolbar, emptyText, footerText, overlay);
        }
        // For example, if every view up to recycler_view exists but toolbar does not, id is
        // toolbar here and the message names it; the optional IDs never appear in this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
