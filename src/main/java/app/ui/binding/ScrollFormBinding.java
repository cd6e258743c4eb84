/*
 * Binds a form whose root is a vertical ScrollView holding a button and a LinearLayout for
 * content. inflate creates and optionally attaches the tree. bind finds both children by ID,
 * throws a NullPointerException naming the first missing one, and casts the root to ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет лейаут {@link LayoutIds#scrollForm}.
 * Вертикальный Scroll.
 */
public final class ScrollFormBinding implements ViewBinding {
    private final ScrollView rootScrollView;
    public final Button button;
    /**
     * Found by the formLayout ID anywhere below the root.
     */
    public final LinearLayout contentLayout;

    private ScrollFormBinding(final ScrollView rootScrollView, final Button button,
            final LinearLayout contentLayout) {
        this.rootScrollView = rootScrollView;
        this.button = button;
        this.contentLayout = contentLayout;
    }

    @Override
    public
    ScrollView getRoot() {return rootScrollView;}

    public static
    ScrollFormBinding bind(final View rootView) {
        // The button is checked before the layout, so if both are absent the message names
        // formButton.
        final Button button = ViewBindings.findChildViewById(rootView, ResourceIds.formButton);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.formButton)));
        }
        final LinearLayout layout = ViewBindings.findChildViewById(rootView, ResourceIds.formLayout);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.formLayout)));
        }
        // The cast comes after both lookups, so a root that is not a ScrollView fails with
        // ClassCastException only when both children exist.
        return new ScrollFormBinding(((ScrollView) rootView), button, layout);
    }

    public static
    ScrollFormBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean b) {
        // With b true the inflated view is added to parent, which must then be non-null.
        View rootView = inflater.inflate(LayoutIds.scrollForm, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
