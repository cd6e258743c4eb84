/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent. inflate adds the views to the parent and then passes the parent to bind.
 * bind requires an ImageView and a TextView and throws NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * View binding for a merged layout with an image view and a text view; the root is the parent group.
 */
public final class IconTextBinding2 implements ViewBinding {

    private final View root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    private IconTextBinding2(@NonNull View root,
                             @NonNull ImageView icon,
                             @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static IconTextBinding2 bind(@NonNull View view) {
        int iconId = ResourceIds.iconTextIcon;
        ImageView icon = ViewBindings.findChildViewById(view, iconId);
        if (icon != null) {
            int titleId = ResourceIds.iconTextTitle;
            TextView title = ViewBindings.findChildViewById(view, titleId);
            if (title != null) {
                return new IconTextBinding2(view, icon, title);
            }
            String resourceName = view.getResources().getResourceName(titleId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent is checked explicitly, and a null throws NullPointerException with the message
     * "parent". inflate(resource, parent) adds the layout's views to parent directly, and
     * bind(parent) then makes parent the root. Because the lookups search all of parent's
     * children, they are not limited to the views just added.
     */
    @NonNull
    public static IconTextBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds2.iconText, parent);
        return bind(parent);
    }
}
