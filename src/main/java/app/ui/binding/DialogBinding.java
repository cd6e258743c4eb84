/*
 * Wraps an inflated dialog layout whose root is a RelativeLayout and exposes its image, button,
 * title and message views as final fields. inflate creates the view tree and hands it to bind.
 * bind looks up each child by resource id and throws if any is missing, so a constructed binding
 * never holds a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class DialogBinding implements ViewBinding {
    private final RelativeLayout root;

    public final ImageView image;
    public final Button button;
    public final TextView titleText;
    public final TextView messageText;

    private DialogBinding(
        RelativeLayout root, ImageView image, Button button,
        TextView titleText, TextView messageText
    ) {
        this.root = root;
        this.image = image;
        this.button = button;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    public RelativeLayout getRoot() { return root; }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params. The view
        // is then added by hand, so parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(LayoutIds2.dialogScreen, parent, false);
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    public static DialogBinding bind(View view) {
        // id is reassigned before each lookup, so when one fails it still holds the id that was
        // not found; for example, a missing button leaves id at dialogButton.
        int id = ResourceIds.dialogImage;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ResourceIds.dialogButton;
            Button button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = ResourceIds.dialogTitleText;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ResourceIds.dialogMessageText;
                    TextView messageText = ViewBindings.findChildViewById(view, id);
                    if (messageText != null) {
                        // The root cast throws ClassCastException if the bound view is not a
                        // RelativeLayout, after all four children were already found.
                        return new DialogBinding(
                            (RelativeLayout) view, image, button,
                            titleText, messageText
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " +
            view.getResources().getResourceName(id));
    }
}
