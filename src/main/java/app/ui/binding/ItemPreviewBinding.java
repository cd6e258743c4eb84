/*
 * Binds the item preview layout, a FrameLayout root with an image, a text and a nested block bound
 * through ImageViewBinding. inflate builds the tree and optionally attaches it. bind then finds
 * each required child by ID, throws a NullPointerException with the resource name of the first one
 * absent, and composes the nested binding into the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет лейаут {@link LayoutIds#itemPreview}.
 */
public final class ItemPreviewBinding implements ViewBinding {
    private final FrameLayout rootFrame;
    public final ImageView imageView;
    public final TextView textView;
    /**
     * Nested binding for the view with ID imageBlock; its own children are reached through it, not
     * through this class.
     */
    public final ImageViewBinding footerBlock;

    private ItemPreviewBinding(final FrameLayout rootFrame, final ImageView imageView,
            final TextView textView,
            final ImageViewBinding footerBlock) {
        this.rootFrame = rootFrame;
        this.imageView = imageView;
        this.textView = textView;
        this.footerBlock = footerBlock;
    }

    @Override
    public
    FrameLayout getRoot() { return rootFrame; }

    public static
    ItemPreviewBinding bind(final View rootView) {
        ImageView image = ViewBindings.findChildViewById(rootView, ResourceIds.previewImage);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.previewImage)));
        }
        TextView text = ViewBindings.findChildViewById(rootView, ResourceIds.previewText);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.previewText)));
        }
        // Only the block's root is checked here. Whatever ImageViewBinding.bind requires inside it
        // is enforced by that call, which runs after the image and text are already found.
        View profileView = ViewBindings.findChildViewById(rootView, ResourceIds.imageBlock);
        if (profileView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.imageBlock)));
        }
        ImageViewBinding profileBlock = ImageViewBinding.bind(profileView);
        // The FrameLayout cast happens last, so a wrong root type surfaces only once all children
        // are resolved.
        return new ItemPreviewBinding((FrameLayout) rootView, image, text, profileBlock);
    }

    public static
    ItemPreviewBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean b) {
        // attachToRoot is false, so parent only supplies layout params. With b true the view is
        // added explicitly, which needs a non-null parent.
        View rootView = inflater.inflate(LayoutIds.itemPreview, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
