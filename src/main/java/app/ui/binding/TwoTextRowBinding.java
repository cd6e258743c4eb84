/*
 * Gives typed access to a RelativeLayout-rooted row with a title and a subtitle TextView. inflate
 * builds it from LayoutIds2.twoTextRow and calls bind. bind requires the title and then the
 * subtitle, and throws NullPointerException naming the first one missing. It then casts the root
 * to RelativeLayout and stores the references.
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

/**
 * View binding for a relative layout with two text views.
 */
public final class TwoTextRowBinding implements ViewBinding {

    private final RelativeLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    private TwoTextRowBinding(@NonNull RelativeLayout root,
                              @NonNull TextView title,
                              @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The subtitle is looked up only if the title was found, so when both are missing the error
     * names only the title.
     */
    @NonNull
    public static TwoTextRowBinding bind(@NonNull View view) {
        int titleId = ResourceIds.twoTextRowTitle;
        TextView title = ViewBindings.findChildViewById(view, titleId);
        if (title != null) {
            int subtitleId = ResourceIds.twoTextRowSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, subtitleId);
            if (subtitle != null) {
                // The cast to RelativeLayout runs after both lookups succeed, and a root of
                // another type throws ClassCastException.
                return new TwoTextRowBinding((RelativeLayout) view, title, subtitle);
            }
            String resourceName = view.getResources().getResourceName(subtitleId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(titleId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without attaching, then adds the view to parent when asked. parent must be non-null
     * in that case, and bind runs after attachment.
     */
    @NonNull
    public static TwoTextRowBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.twoTextRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
