/*
 * Binds a row holding a button and a tab layout, keeping typed references to both and to the row
 * root. inflate creates the row from its resource, optionally attaches it, and calls bind. bind
 * requires both children and throws with the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

/** Hàng: Button + TabLayout. */
public final class TabsBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final AppCompatButton actionButton;
    @NonNull public final TabLayout tabLayout;

    private TabsBinding(@NonNull LinearLayout r,
                        @NonNull AppCompatButton b,
                        @NonNull TabLayout t) {
        root = r; actionButton = b; tabLayout = t;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static TabsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating without attaching returns the row itself, which bind casts to LinearLayout;
        // addView then attaches it when requested.
        View root = inflater.inflate(LayoutIds2.item_tabs, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static TabsBinding bind(@NonNull View root) {
        int id;
        missing: {
            // The button is checked first, so if both children are missing the message names
            // tabs_button.
            id = ResourceIds.tabs_button; AppCompatButton b = ViewBindings.findChildViewById(root, id); if (b == null) break missing;
            id = ResourceIds.tab_layout; TabLayout t = ViewBindings.findChildViewById(root, id);        if (t == null) break missing;
            // Throws ClassCastException if root is not a LinearLayout.
            return new TabsBinding((LinearLayout) root, b, t);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
