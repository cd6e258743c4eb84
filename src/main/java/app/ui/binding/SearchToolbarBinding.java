/*
 * Binds a LinearLayout root holding a search text field, two image views, a button and a Toolbar.
 * inflate builds the tree with the parent's layout params, optionally adds it to parent, and
 * passes the root to bind. bind resolves each child by ID and throws a NullPointerException naming
 * the first missing one. The root cast happens only after all five children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет лейаут {@link LayoutIds#searchToolbar}.
 */
public final class SearchToolbarBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    /**
     * Found by the editText ID.
     */
    public final AppCompatEditText searchEditText;
    /**
     * Found by the firstImageView and secondImageView IDs respectively.
     */
    public final ImageView firstImageView, secondImageView;
    /**
     * Found by the toolbarButton ID.
     */
    public final Button actionButton;
    /**
     * Found by the toolbar ID; it must be a descendant of the root, since the lookup never matches
     * the root itself.
     */
    public final Toolbar toolbar;
    private SearchToolbarBinding(LinearLayout rootLayout, AppCompatEditText ed, ImageView first, ImageView second, Button button, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.searchEditText = ed;
        this.firstImageView = first;
        this.secondImageView = second;
        this.actionButton = button;
        this.toolbar = toolbar;
    }
    @Override public LinearLayout getRoot() { return rootLayout; }

    /**
     * Checks run in the order text field, first image, second image, button, toolbar. With several
     * missing, the message names the earliest.
     */
    public static SearchToolbarBinding bind(View rootView) {
        AppCompatEditText ed = ViewBindings.findChildViewById(rootView, ResourceIds.editText);
        if (ed == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.editText)));
        }
        ImageView first = ViewBindings.findChildViewById(rootView, ResourceIds.firstImageView);
        if (first == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.firstImageView)));
        }
        ImageView second = ViewBindings.findChildViewById(rootView, ResourceIds.secondImageView);
        if (second == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.secondImageView)));
        }
        Button button = ViewBindings.findChildViewById(rootView, ResourceIds.toolbarButton);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.toolbarButton)));
        }
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, ResourceIds.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.toolbar)));
        }
        return new SearchToolbarBinding(((LinearLayout) rootView), ed, first, second, button, toolbar);
    }
    /**
     * attachToRoot is false so parent only supplies layout params; when b is true addView is
     * called on parent, so it must be non-null.
     */
    public static SearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean b) {
        View rootView = inflater.inflate(LayoutIds.searchToolbar, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
