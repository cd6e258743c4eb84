/*
 * Holds typed references into a caption layout whose root is a LinearLayout with one required
 * TextView child. inflate builds the view tree and hands its root to bind, which casts the root,
 * finds the text view by id, and builds the holder. bind also works on a view inflated elsewhere
 * from the same layout.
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

public final class CaptionBinding2 implements ViewBinding {
    private final LinearLayout rootLayout;

    /**
     * This is the same object as rootLayout, because bind passes the cast root view for both.
     */
    public final LinearLayout contentLayout;

    public final TextView captionText;

    private CaptionBinding2(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout contentLayout,
        @NonNull TextView captionText
    ) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CaptionBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. Attaching happens next, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds2.caption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaptionBinding2 bind(@NonNull View rootView) {
        LinearLayout contentLayout = (LinearLayout) rootView;
        int id = ResourceIds.caption_text;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CaptionBinding2((LinearLayout) rootView, contentLayout, captionText);
    }
}
