/*
 * Inflates or wraps a CoordinatorLayout screen and exposes its single required FrameLayout child.
 * Both inflate overloads funnel into bind, so the check on the content frame runs however the
 * binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final FrameLayout content;
    private CoordinatorBinding(CoordinatorLayout rootView, FrameLayout content) {
        this.rootView = rootView;
        this.coordinator = rootView;
        this.content = content;
    }
    @Override public CoordinatorLayout getRoot() {
        return rootView;
    }
    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(app.resources.LayoutIds2.coordinator, parent, false);
        // The inflater never attaches the view; it is added here instead, and a true flag with a
        // null parent throws NullPointerException.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
    public static CoordinatorBinding bind(View view) {
        int id = app.resources.ResourceIds.content_frame;
        FrameLayout content = ViewBindings.findChildViewById(view, id);
        if (content == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return new CoordinatorBinding((CoordinatorLayout) view, content);
    }
}
