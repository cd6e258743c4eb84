/*
 * Binds a LinearLayout-rooted layout that holds one required TextView; inflate creates it without
 * attaching it and adds it to the parent only when asked.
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

public final class SingleTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    private SingleTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false defers attachment to the explicit addView below, so the same path serves
        // both attach modes.
        View root = inflater.inflate(LayoutIds2.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block: the missing-ID check and the exception sit
        // directly after the lookup.
        int viewId = ResourceIds.messageText;
        TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
        if (messageText == null) {
            // The resource name of the ID, not the raw number, goes into the message.
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast requires a LinearLayout, and messageText is known to be non-null here.
        return new SingleTextBinding((LinearLayout) rootView, messageText);
    }
}
