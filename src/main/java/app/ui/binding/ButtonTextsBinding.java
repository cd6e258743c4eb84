/*
 * Wraps a row layout holding one button and three text views, giving callers typed final
 * references instead of repeated view lookups. inflate builds the row from its layout resource and
 * hands it to bind. bind finds each child by id, checks it exists and constructs the holder; a
 * missing child stops the lookup and throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

/** Hàng: Button + 3 TextView. */
public final class ButtonTextsBinding implements ViewBinding {
    /**
     * Root of the row, cast from the view passed to bind and returned unchanged by getRoot.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final Button actionButton;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;

    private ButtonTextsBinding(@NonNull LinearLayout r,
                               @NonNull Button a,
                               @NonNull TextView t1,
                               @NonNull TextView t2,
                               @NonNull TextView t3) {
        root = r; actionButton = a; textOne = t1; textTwo = t2; textThree = t3;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static ButtonTextsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToParent false lets parent supply layout params, but inflate
        // returns the row itself rather than parent, so bind receives the LinearLayout it casts;
        // attaching is done separately by addView.
        View root = inflater.inflate(LayoutIds2.button_texts, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ButtonTextsBinding bind(@NonNull View root) {
        int id;
        // id always holds the id of the lookup in progress, so when a null check breaks out of
        // this block the exception below names the first missing child in lookup order.
        missing: {
            id = ResourceIds.action_button;
            Button action = ViewBindings.findChildViewById(root, id); if (action == null) break missing;
            id = ResourceIds.first_text;
            TextView t1 = ViewBindings.findChildViewById(root, id); if (t1 == null) break missing;
            id = ResourceIds.second_text;
            TextView t2 = ViewBindings.findChildViewById(root, id); if (t2 == null) break missing;
            id = ResourceIds.third_text;
            TextView t3 = ViewBindings.findChildViewById(root, id); if (t3 == null) break missing;
            // The cast throws ClassCastException if root is not a LinearLayout.
            return new ButtonTextsBinding((LinearLayout) root, action, t1, t2, t3);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
