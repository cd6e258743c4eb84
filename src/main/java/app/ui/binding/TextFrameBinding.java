/*
 * Inflates or wraps a FrameLayout containing one required message TextView and exposes it through
 * a typed field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextFrameBinding implements ViewBinding {
    public final TextView messageText;
    private final FrameLayout root;

    private TextFrameBinding(FrameLayout root, TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates against parent for layout params without attaching, then adds the view itself only
     * when attachToParent is true; parent must be non-null in that case.
     */
    public static TextFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(app.resources.LayoutIds2.text_frame, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * A missing message_text child throws NullPointerException naming the resource; a root that is
     * not a FrameLayout fails the cast afterwards.
     */
    public static TextFrameBinding bind(View view) {
        int id;
        id = app.resources.ResourceIds.message_text;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return new TextFrameBinding((FrameLayout) view, messageText);
    }
}
