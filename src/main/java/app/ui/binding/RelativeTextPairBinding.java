/*
 * Binds a RelativeLayout holding two required text views, with ids value_text and secondary_text.
 * bind casts the root first, then looks the texts up in that order and throws naming the first
 * absent one. inflate creates the layout and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RelativeTextPairBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    // The root layout itself, exposed under its own id.
    public final RelativeLayout separator;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    private RelativeTextPairBinding(@NonNull RelativeLayout rootView,
                                RelativeLayout separator, @NonNull TextView textView,
                                @NonNull TextView textView2) {
        this.rootView = rootView;
        this.separator = separator;
        this.textView = textView;
        this.textView2 = textView2;
    }
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    public static RelativeTextPairBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.relative_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static RelativeTextPairBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // even when both texts exist.
        RelativeLayout separator = (RelativeLayout) rootView;
        int id = ResourceIds.value_text;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            // value_text is known to be present at this point, so a failure reported from here on
            // can only name secondary_text.
            id = ResourceIds.secondary_text;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                // The root is passed twice: once as the binding root returned by getRoot, and once
                // as the public separator field.
                return new RelativeTextPairBinding(separator, separator,
                                               textView, textView2);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
