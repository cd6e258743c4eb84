/*
 * Binds a ConstraintLayout row with one text view, exposing the root both through getRoot and
 * through a public field. inflate creates the row detached, adds it to the parent when asked, and
 * passes it to bind. bind requires the text view and then casts the root. A missing text view
 * makes it throw NullPointerException naming single_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// View binding for a single-text row; the root layout is also exposed as a field.
public final class SingleTextBinding4 implements ViewBinding {

    // Root view returned by getRoot().
    private final ConstraintLayout root;

    public final TextView textView;

    // Same view as the root.
    public final ConstraintLayout contentLayout;

    private SingleTextBinding4(ConstraintLayout rootView, TextView textView,
            ConstraintLayout contentLayout) {
        this.root = rootView;
        this.textView = textView;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SingleTextBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; with attachToParent true, a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(app.resources.LayoutIds2.single_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleTextBinding4 bind(View rootView) {
        int id;
        missingId: {
            id = app.resources.ResourceIds.single_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast happens only after the text view is found, and the same object is passed as
            // both root and contentLayout, so the two fields hold one view.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            return new SingleTextBinding4(contentLayout, textView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
