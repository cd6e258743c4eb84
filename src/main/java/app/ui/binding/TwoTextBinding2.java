/*
 * Binds a RelativeLayout row with a title and subtitle text, exposing the root both through
 * getRoot and through a public field. inflate creates the row detached, adds it to the parent only
 * when attachToParent is true, and calls bind. bind casts the root first, then requires both text
 * views, and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a row with two text views; the root layout is also exposed as a field.
public final class TwoTextBinding2 implements ViewBinding {

    // Root view returned by getRoot().
    private final RelativeLayout root;

    // Same view as the root.
    public final RelativeLayout layout;

    public final TextView titleText;

    public final TextView subtitleText;

    private TwoTextBinding2(RelativeLayout rootView, RelativeLayout layout,
            TextView titleText, TextView subtitleText) {
        this.root = rootView;
        this.layout = layout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TwoTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters; with attachToParent true, a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(app.resources.LayoutIds2.two_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoTextBinding2 bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException even if both text views exist.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = app.resources.ResourceIds.two_text_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = app.resources.ResourceIds.two_text_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The same RelativeLayout is passed for root and layout, so both fields refer to one
            // view.
            return new TwoTextBinding2(layout, layout, titleText, subtitleText);
        }
        // If two_text_title is present but two_text_subtitle is not, id holds two_text_subtitle
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
