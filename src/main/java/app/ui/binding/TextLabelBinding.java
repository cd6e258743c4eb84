/*
 * Wraps an existing LinearLayout that contains one text view with id label. There is no inflate
 * method, so callers must already have the view. bind looks up the label, throws with its id if it
 * is absent, and otherwise builds the holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class TextLabelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView label;

    private TextLabelBinding(@NonNull LinearLayout root,
                             @NonNull AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    public static TextLabelBinding bind(@NonNull View view) {
        int id = ResourceIds.label;
        AppCompatTextView label = ViewBindings.findChildViewById(view, id);
        // With a single required child the failing id is already known, so no labeled block is
        // needed.
        if (label == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException(
                    "Missing required view with ID: " + missingId);
        }
        // view must be a LinearLayout, or this cast throws ClassCastException.
        return new TextLabelBinding((LinearLayout) view, label);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
