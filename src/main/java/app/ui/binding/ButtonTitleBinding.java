/*
 * Wraps an already inflated ConstraintLayout that contains an action button, a title TextView and
 * a divider. There is no inflate method, so callers inflate the layout themselves and pass its
 * root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ButtonTitleBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Refers to the same object as the root, because bind passes the one ConstraintLayout for
     * both.
     */
    public final ConstraintLayout contentLayout;
    public final Button actionButton;
    public final TextView titleText;
    public final View dividerView;
    private ButtonTitleBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, Button button, TextView textView, View divider) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.actionButton = button;
        this.titleText = textView;
        this.dividerView = divider;
    }
    @Override public ConstraintLayout getRoot() { return rootLayout; }

    /**
     * The cast comes first, so a root of another type throws ClassCastException before any child
     * is checked. A missing child then throws a NullPointerException whose message carries the
     * resource name of the ID, in the form package:type/entry. The checks run in the order button,
     * title, divider.
     */
    public static ButtonTitleBinding bind(View rootView) {
        ConstraintLayout layout = (ConstraintLayout) rootView;
        Button button = ViewBindings.findChildViewById(rootView, ResourceIds.actionButton);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.actionButton)));
        }
        TextView text = ViewBindings.findChildViewById(rootView, ResourceIds.titleText);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.titleText)));
        }
        View divider = ViewBindings.findChildViewById(rootView, ResourceIds.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.divider)));
        }
        return new ButtonTitleBinding(layout, layout, button, text, divider);
    }
}
