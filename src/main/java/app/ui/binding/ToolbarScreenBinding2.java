/*
 * Binds a screen with a toolbar, a title, back and confirm buttons, an action bar wrapped in its
 * own InputFieldBinding, and content and footer containers. inflate creates the layout from its
 * resource and delegates to bind. bind looks up each child in order and throws with the first
 * missing id. The action bar view is turned into its nested binding right after it is found,
 * giving the caller typed access to the views within it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.LayoutIds2;

public final class ToolbarScreenBinding2 implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final ImageButton backButton;
    @NonNull public final Button confirmButton;
    /**
     * A nested binding over the action_bar child rather than a view.
     */
    @NonNull public final InputFieldBinding actionBar;
    @NonNull public final FrameLayout contentContainer;
    @NonNull public final FrameLayout footerContainer;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleText;

    private ToolbarScreenBinding2(@NonNull LinearLayout r,
                                 @NonNull ImageButton bb,
                                 @NonNull Button ok,
                                 @NonNull InputFieldBinding ab,
                                 @NonNull FrameLayout cc,
                                 @NonNull FrameLayout fc,
                                 @NonNull Toolbar tb,
                                 @NonNull TextView tt) {
        root = r; backButton = bb; confirmButton = ok; actionBar = ab;
        contentContainer = cc; footerContainer = fc; toolbar = tb; titleText = tt;
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }

    @NonNull public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // With attachToParent false inflate returns the new LinearLayout rather than parent, which
        // bind casts; parent only contributes layout params until addView attaches it.
        View root = inflater.inflate(LayoutIds2.toolbar_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ToolbarScreenBinding2 bind(@NonNull View root) {
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the child that was null.
        missing: {
            id = ResourceIds.back_button; ImageButton back = ViewBindings.findChildViewById(root, id); if (back == null) break missing;
            id = ResourceIds.confirm_button; Button ok = ViewBindings.findChildViewById(root, id);     if (ok == null) break missing;
            id = ResourceIds.action_bar; View abView = ViewBindings.findChildViewById(root, id);       if (abView == null) break missing;
            // An exception from InputFieldBinding.bind is not caught here and leaves this method
            // before the containers and toolbar are looked up.
            InputFieldBinding ab = InputFieldBinding.bind(abView);

            id = ResourceIds.content_container; FrameLayout cc = ViewBindings.findChildViewById(root, id); if (cc == null) break missing;
            id = ResourceIds.footer_container; FrameLayout fc = ViewBindings.findChildViewById(root, id);  if (fc == null) break missing;
            id = ResourceIds.toolbar; Toolbar tb = ViewBindings.findChildViewById(root, id);               if (tb == null) break missing;
            id = ResourceIds.toolbar_title; TextView tt = ViewBindings.findChildViewById(root, id);        if (tt == null) break missing;

            // Throws ClassCastException if root is not a LinearLayout.
            return new ToolbarScreenBinding2((LinearLayout) root, back, ok, ab, cc, fc, tb, tt);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
