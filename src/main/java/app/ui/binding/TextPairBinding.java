/*
 * Binds a LinearLayout-rooted pair of required TextViews, title then subtitle. inflate creates the
 * root without attaching it and attaches it to the parent only when asked. bind fails with the
 * missing view's resource name if either TextView is absent.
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

public final class TextPairBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private TextPairBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is detached; the explicit addView below is the only place the root gets
        // attached.
        View root = inflater.inflate(LayoutIds2.textPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        // If the title is missing, viewId still holds the title's ID and the subtitle is never
        // looked up.
        int viewId = ResourceIds.title;
        missingId:
        {
            TextView title = ViewBindings.findChildViewById(rootView, viewId);
            if (title == null) {
                break missingId;
            }

            viewId = ResourceIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, viewId);
            if (subtitle == null) {
                break missingId;
            }

            // Both texts are non-null here, and the root must be a LinearLayout for the cast.
            return new TextPairBinding((LinearLayout) rootView, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
