/*
 * Binds a LinearLayout holding two label/value text pairs and an inner LinearLayout, all five
 * required. bind looks them up in the order label_text, label_text_2, linear_layout, value_text_1,
 * value_text_2. It constructs the binding only when each is found; otherwise the first absent one
 * is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class LinearDualTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView labelText2;
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView valueText2;
    private LinearDualTextBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView labelText, @NonNull TextView labelText2,
                              LinearLayout linearLayout, @NonNull TextView valueText,
                              @NonNull TextView valueText2) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.labelText2 = labelText2;
        this.linearLayout = linearLayout;
        this.valueText = valueText;
        this.valueText2 = valueText2;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must be
     * non-null in that case.
     */
    public static LinearDualTextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.linear_dual_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Each required id is stored in id before its lookup, so the failure path after the nested
     * checks reports exactly the view that stopped the chain. With label_text_2 missing, none of
     * the three later lookups run and the message names label_text_2.
     */
    public static LinearDualTextBinding bind(@NonNull View rootView) {
        int id = ResourceIds.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ResourceIds.label_text_2;
            TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
            if (labelText2 != null) {
                id = ResourceIds.linear_layout;
                // Although its field carries no annotation, the inner layout is required here and
                // is never null in a built binding.
                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = ResourceIds.value_text_1;
                    TextView valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        id = ResourceIds.value_text_2;
                        TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
                        if (valueText2 != null) {
                            // The outer root is cast directly; linearLayout is a separate inner
                            // layout found by id.
                            return new LinearDualTextBinding((LinearLayout) rootView, labelText,
                                                         labelText2, linearLayout, valueText, valueText2);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
