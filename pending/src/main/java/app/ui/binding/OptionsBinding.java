/*
 * Binds the inflated options layout, a LinearLayout root holding an image, an OptionsView and a
 * button. inflate creates the view tree, optionally attaches it to a parent, and passes the root
 * to bind. bind looks up each child by resource ID and throws a NullPointerException naming the
 * first one that is missing. The resulting object only holds the view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.tradeitems.modifiers.edit.OptionsView;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет лейаут {@link LayoutIds#options}.
 */
public final class OptionsBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final ImageView imageView;
    public final OptionsView optionsView;
    public final Button actionButton;
    private OptionsBinding(LinearLayout rootLayout, ImageView imageView, OptionsView optionsView, Button button) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.optionsView = optionsView;
        this.actionButton = button;
    }
    @Override public LinearLayout getRoot() { return rootLayout; }

    /**
     * Lookups run in field order: image, options view, then button. If several IDs are absent, the
     * message names the image. The cast to LinearLayout comes only after all three are found, so a
     * root of another type fails with ClassCastException only when every child exists.
     */
    public static OptionsBinding bind(View rootView) {
        ImageView imageView = ViewBindings.findChildViewById(rootView, ResourceIds.optionsImage);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.optionsImage)));
        }
        OptionsView optionsView = ViewBindings.findChildViewById(rootView, ResourceIds.optionsView);
        if (optionsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.optionsView)));
        }
        Button button = ViewBindings.findChildViewById(rootView, ResourceIds.optionsButton);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.optionsButton)));
        }
        return new OptionsBinding(((LinearLayout) rootView), imageView, optionsView, button);
    }
    /**
     * Inflating with attachToRoot false still lets parent supply layout params. When b is true the
     * view is then added by addView, so parent must be non-null in that case.
     */
    public static OptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean b) {
        View rootView = inflater.inflate(LayoutIds.options, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
