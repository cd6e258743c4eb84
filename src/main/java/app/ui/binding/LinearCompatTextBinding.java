/*
 * Binds a LinearLayout row holding two required AppCompatTextView children, a label and a value.
 * bind fetches compat_label_text first and value_text second, and throws naming whichever is
 * missing first. inflate creates the layout and routes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LinearCompatTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView valueText;
    private LinearCompatTextBinding(@NonNull LinearLayout rootView,
                                     @NonNull AppCompatTextView labelText,
                                     @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static LinearCompatTextBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.linear_compat_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static LinearCompatTextBinding bind(@NonNull View rootView) {
        // If both texts are absent only compat_label_text is reported, since the value lookup is
        // never reached.
        int id = ResourceIds.compat_label_text;
        AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ResourceIds.value_text;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                // The root is cast, not looked up, since the label and value are its children. A
                // root that is not a LinearLayout throws ClassCastException here.
                return new LinearCompatTextBinding((LinearLayout) rootView, labelText,
                                                valueText);
            }
        }
        // Resolves the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
