/*
 * Binds a small layout over a LinearLayout root into typed fields: a toolbar, an image and a frame
 * container, all three required. inflate creates the tree and delegates to bind. bind checks the
 * three views in order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ToolbarFrameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull ImageView imageView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent. A
        // true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds2.toolbarFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarFrameBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // If both iconButton and toolbar are absent, the message names iconButton, since it is
        // checked first.
        missingId: {
            id = ResourceIds.iconButton;
            // Under this shared iconButton id, the view only needs to be some ImageView, so an
            // ImageButton also fits.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.frameContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the supplied root to be a LinearLayout. Another class fails here
            // with a ClassCastException, even after all three lookups succeeded.
            return new ToolbarFrameBinding((LinearLayout) rootView, container, imageView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
