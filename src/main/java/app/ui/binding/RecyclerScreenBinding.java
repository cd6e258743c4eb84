/*
 * Wraps a ConstraintLayout screen with back and action buttons, a header image and headline, an
 * included header card, a progress bar, a search field, a RecyclerView, an empty-state text and a
 * footer. bind looks up each child by resource id in a fixed order and throws NullPointerException
 * naming the first missing id. The header card is found as a plain View and then bound through
 * ItemCardBinding.bind. inflate inflates the layout without attaching it, adds it to the parent
 * when asked, and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Binding wrapper around a layout with buttons, a search field, a progress bar
 * and a {@link RecyclerView}.
 */
public final class RecyclerScreenBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, as a ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final ImageButton backButton;

    public final Button actionButton;

    public final ImageView image;

    public final AppCompatTextView headline;

    /** Nested {@link ItemCardBinding} bound to a child view. */
    public final ItemCardBinding header;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final EditText searchField;

    public final LinearLayout contentLayout;

    public final TextView emptyText;

    public final LinearLayout footerLayout;

    public final View footerDivider;

    /**
     * contentLayout and footerLayout are both LinearLayouts, so swapping them in the call from
     * bind would compile and bind the wrong views.
     */
    private RecyclerScreenBinding(
            ConstraintLayout root,
            ImageButton backButton,
            Button actionButton,
            ImageView image,
            AppCompatTextView headline,
            ItemCardBinding header,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            EditText searchField,
            LinearLayout contentLayout,
            TextView emptyText,
            LinearLayout footerLayout,
            View footerDivider) {
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.image = image;
        this.headline = headline;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.footerLayout = footerLayout;
        this.footerDivider = footerDivider;
    }

    /** Creates a binding wrapper around an existing view hierarchy. */
    public static RecyclerScreenBinding bind(View view) {
        // Lookups stop at the first missing view, so a crash names only one id even when several
        // are absent.
        int id = ResourceIds.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.actionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The image field is filled from the headerImage id.
        id = ResourceIds.headerImage;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.headline;
        AppCompatTextView headline = ViewBindings.findChildViewById(view, id);
        if (headline == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.headerCard;
        // Only the card's root view is located here; its inner views are resolved by
        // ItemCardBinding.bind on the following line.
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }
        // Any exception from ItemCardBinding.bind propagates out of this method, after the back
        // button, action button, image and headline have been found.
        ItemCardBinding header = ItemCardBinding.bind(headerView);

        id = ResourceIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.searchField;
        EditText searchField = ViewBindings.findChildViewById(view, id);
        if (searchField == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.contentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The empty-state text is required like every other child here, so a layout variant
        // without it cannot be bound.
        id = ResourceIds.emptyText;
        TextView emptyText = ViewBindings.findChildViewById(view, id);
        if (emptyText == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        id = ResourceIds.footerLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The footer divider is also required. A layout without it throws instead of leaving the
        // field null.
        id = ResourceIds.footerDivider;
        View footerDivider = ViewBindings.findChildViewById(view, id);
        if (footerDivider == null) {
            String res = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + res);
        }

        // The passed view must itself be the ConstraintLayout root, or this cast throws
        // ClassCastException.
        return new RecyclerScreenBinding(
                (ConstraintLayout) view,
                backButton,
                actionButton,
                image,
                headline,
                header,
                progressBar,
                recyclerView,
                searchField,
                contentLayout,
                emptyText,
                footerLayout,
                footerDivider
        );
    }

    /** Inflates the layout and wraps it in a binding. */
    public static RecyclerScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and added to the parent only when attachToParent is true.
        // A null parent with true throws at addView.
        View v = inflater.inflate(LayoutIds2.recyclerScreen, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    /**
     * Returns the view cast in bind, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
