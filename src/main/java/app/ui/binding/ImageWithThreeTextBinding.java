/*
 * Gives typed access to a RelativeLayout-rooted layout with one ImageView and three TextViews.
 * inflate builds it from LayoutIds2.imageWithThreeText and calls bind. bind looks up icon,
 * primary, secondary and tertiary in that order and throws NullPointerException naming the first
 * one missing. On success it casts the root to RelativeLayout and stores all five references
 * through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * View binding for a relative layout with an image view and three text views.
 */
public final class ImageWithThreeTextBinding implements ViewBinding {

    /**
     * This is the view given to bind, cast to RelativeLayout. getRoot returns it with that
     * narrower type.
     */
    private final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView primary;
    @NonNull
    public final TextView secondary;
    @NonNull
    public final TextView tertiary;

    private ImageWithThreeTextBinding(@NonNull RelativeLayout root,
                                      @NonNull ImageView icon,
                                      @NonNull TextView primary,
                                      @NonNull TextView secondary,
                                      @NonNull TextView tertiary) {
        this.root = root;
        this.icon = icon;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Each lookup runs only after the previous one succeeds. For example, if primary is missing,
     * secondary and tertiary are never looked up, and the error names primary.
     */
    @NonNull
    public static ImageWithThreeTextBinding bind(@NonNull View view) {
        int iconId = ResourceIds.imageWithThreeTextIcon;
        ImageView icon = ViewBindings.findChildViewById(view, iconId);
        if (icon != null) {
            int primaryId = ResourceIds.imageWithThreeTextPrimary;
            TextView primary = ViewBindings.findChildViewById(view, primaryId);
            if (primary != null) {
                int secondaryId = ResourceIds.imageWithThreeTextSecondary;
                TextView secondary = ViewBindings.findChildViewById(view, secondaryId);
                if (secondary != null) {
                    int tertiaryId = ResourceIds.imageWithThreeTextTertiary;
                    TextView tertiary = ViewBindings.findChildViewById(view, tertiaryId);
                    if (tertiary != null) {
                        // The cast happens only after all four children are found. A root of
                        // another type then throws ClassCastException instead of
                        // NullPointerException.
                        return new ImageWithThreeTextBinding((RelativeLayout) view, icon, primary, secondary, tertiary);
                    }
                    // The throws follow the nesting in reverse: tertiary first, icon last. Each
                    // one appends the resource name from getResourceName to the message prefix.
                    String resourceName = view.getResources().getResourceName(tertiaryId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(secondaryId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(primaryId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent only supplies layout params during inflation and is attached by hand afterwards. It
     * must be non-null when attachToParent is true, and bind runs after the view is attached.
     */
    @NonNull
    public static ImageWithThreeTextBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.imageWithThreeText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
