/*
 * Gives typed access to a LinearLayout-rooted layout with a title TextView and a divider view.
 * inflate builds it from LayoutIds2.textAndDivider and calls bind. bind requires the title first
 * and then the divider, and throws NullPointerException naming the first one missing. After that
 * it casts the root to LinearLayout and stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * View binding for a linear layout with a text view and a divider view.
 */
public final class TextAndDividerBinding implements ViewBinding {

    private final LinearLayout root;
    @NonNull
    public final TextView title;
    /**
     * Declared as View, so any view class at the divider id passes. The only requirement is that
     * it exists.
     */
    @NonNull
    public final View divider;

    private TextAndDividerBinding(@NonNull LinearLayout root,
                                  @NonNull TextView title,
                                  @NonNull View divider) {
        this.root = root;
        this.title = title;
        this.divider = divider;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextAndDividerBinding bind(@NonNull View view) {
        int titleId = ResourceIds.textAndDividerTitle;
        TextView title = ViewBindings.findChildViewById(view, titleId);
        if (title != null) {
            int dividerId = ResourceIds.textAndDividerDivider;
            View divider = ViewBindings.findChildViewById(view, dividerId);
            if (divider != null) {
                // The root is cast to LinearLayout only after both children are found. A root of
                // another type throws ClassCastException here.
                return new TextAndDividerBinding((LinearLayout) view, title, divider);
            }
            String resourceName = view.getResources().getResourceName(dividerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(titleId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it. The
     * view is attached before bind checks for the title and divider.
     */
    @NonNull
    public static TextAndDividerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.textAndDivider, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
