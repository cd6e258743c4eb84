/*
 * Wraps a view that is itself an ImageView and exposes it both as the root and as image. There is
 * no inflate here, so callers bind a view they already have.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageViewBinding implements ViewBinding {
    private final ImageView root;

    public final ImageView image;

    private ImageViewBinding(ImageView root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ImageView getRoot() {
        return root;
    }

    public static ImageViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // root and image end up as the same object, and a view that is not an ImageView throws
        // ClassCastException here.
        ImageView image = (ImageView) rootView;
        return new ImageViewBinding((ImageView) rootView, image);
    }
}
