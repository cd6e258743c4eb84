/*
 * Gives typed access to the profile header views within an existing ConstraintLayout. It has no
 * inflate method, so instances come only from bind called on a view that is already built. bind
 * requires a divider, then casts the root, then requires the avatar, title and subtitle. The root
 * is stored both as root and as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/** Binding for the profile header. */
public final class ProfileHeaderBinding implements ViewBinding {

    /**
     * The same object as content; bind passes the one cast root into both.
     */
    private final ConstraintLayout root;

    /**
     * Divider view.
     */
    public final View divider;
    /**
     * The root layout itself.
     */
    public final ConstraintLayout content;
    /**
     * Avatar image.
     */
    public final ImageView avatar;
    /**
     * Profile title.
     */
    public final TextView title;
    /**
     * Profile subtitle.
     */
    public final TextView subtitle;

    /**
     * Private; the only caller is bind, which passes root for both root and content.
     */
    private ProfileHeaderBinding(@NonNull ConstraintLayout root,
                                 @NonNull View divider,
                                 @NonNull ConstraintLayout content,
                                 @NonNull ImageView avatar,
                                 @NonNull TextView title,
                                 @NonNull TextView subtitle) {
        this.root = root;
        this.divider = divider;
        this.content = content;
        this.avatar = avatar;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View root) {
        // The divider is checked first, so a header missing every view reports header_divider.
        int id = ResourceIds.header_divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider != null) {
            // The cast runs after the divider is found but before the avatar lookup, so a root of
            // another type that still has a divider fails here with ClassCastException.
            ConstraintLayout content = (ConstraintLayout) root;
            id = ResourceIds.profile_avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(root, id);
            if (avatar != null) {
                id = ResourceIds.profile_title;
                TextView title = (TextView) ViewBindings.findChildViewById(root, id);
                if (title != null) {
                    id = ResourceIds.profile_subtitle;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(root, id);
                    if (subtitle != null) {
                        // content fills both the root and content parameters, which is why content
                        // and getRoot return the same view.
                        return new ProfileHeaderBinding(content, divider, content, avatar, title, subtitle);
                    }
                }
            }
        }
        // id names the first of the divider, avatar, title or subtitle that was missing.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view as the content field.
        return root;
    }
}
