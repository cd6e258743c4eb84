/*
 * Gives typed access to the single message label of the empty-state layout, held inside a
 * FrameLayout root. inflate builds LayoutIds2.empty_state, optionally attaches it and calls bind,
 * which requires the message view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Empty-state view. */
public final class EmptyStateBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to FrameLayout.
     */
    private final FrameLayout root;

    /** Message label. */
    public final TextView message;

    /**
     * Private; only bind calls it, after the message check.
     */
    private EmptyStateBinding(@NonNull FrameLayout root, @NonNull TextView message) {
        this.root = root;
        this.message = message;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View root) {
        // With one required view a single check replaces the nesting used in the larger bindings;
        // id still feeds the error message.
        int id = ResourceIds.empty_message;
        TextView message = (TextView) ViewBindings.findChildViewById(root, id);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast to FrameLayout comes after the message check, so a wrong root type gives
        // ClassCastException and not the missing-view message.
        return new EmptyStateBinding((FrameLayout) root, message);
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent gives layout params only; adding is done separately below.
        View root = inflater.inflate(LayoutIds2.empty_state, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
