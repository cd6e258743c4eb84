/*
 * Binds a layout that pairs an image with a title and a subtitle, exposing the three children as
 * AppCompat-typed fields. inflate creates the view from its layout resource without attaching it,
 * adds it to parent when asked, and passes it to bind. bind resolves the children in image, title,
 * subtitle order and either returns the holder or throws with the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public final class ImageTextPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull public final AppCompatImageView image;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView subtitleText;

    private ImageTextPairBinding(@NonNull ConstraintLayout root,
                                 @NonNull AppCompatImageView image,
                                 @NonNull AppCompatTextView titleText,
                                 @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextPairBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // parent is given only for layout params; attaching is deferred to addView so the value
        // passed to bind is the inflated root, not parent.
        View root = inflater.inflate(LayoutIds2.image_text, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ImageTextPairBinding bind(@NonNull View root) {
        // Holds the id of the current lookup so the exception after the block can name the child
        // that was null.
        int id;
        missing:
        {
            id = ResourceIds.ImageView;
            AppCompatImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) break missing;

            // The title field is taken from the view with id TextView5.
            id = ResourceIds.TextView5;
            AppCompatTextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) break missing;

            id = ResourceIds.subtitle_text;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) break missing;

            // root must be a ConstraintLayout; any other type fails this cast with
            // ClassCastException.
            return new ImageTextPairBinding((ConstraintLayout) root, image, title, subtitle);
        }
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
