/*
 * Binds four required Button children of a layout that is inflated directly into a parent the
 * caller supplies, so the parent itself becomes the binding's root. inflate attaches the layout to
 * the parent and then hands the parent to bind. bind looks up each button by ID in a fixed order
 * and builds the holder only when all four are found. The first button that is missing stops the
 * lookup and is reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ButtonGroupBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate or the view passed to bind, not a view created from the
     * layout, and getRoot returns it unchanged.
     */
    private final View rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    private ButtonGroupBinding(
            @NonNull View rootView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull Button fourthButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonGroupBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        int layoutId = LayoutIds2.buttonGroup;
        // A null parent gets a NullPointerException before inflation, because this layout is
        // attached to, and bound from, an existing parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to it, so no
        // separate addView step is needed.
        inflater.inflate(layoutId, parent);
        // The parent is bound rather than a returned root, so the buttons are searched among the
        // parent's descendants.
        return bind(parent);
    }

    @NonNull
    public static ButtonGroupBinding bind(@NonNull View rootView) {
        // viewId is reassigned before each lookup, so when a break leaves the block it still holds
        // the ID that was not found.
        int viewId = ResourceIds.firstButton;
        missingId:
        {
            Button firstButton = ViewBindings.findChildViewById(rootView, viewId);
            if (firstButton == null) {
                break missingId;
            }

            viewId = ResourceIds.secondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, viewId);
            if (secondButton == null) {
                break missingId;
            }

            viewId = ResourceIds.thirdButton;
            Button thirdButton = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdButton == null) {
                break missingId;
            }

            viewId = ResourceIds.fourthButton;
            Button fourthButton = ViewBindings.findChildViewById(rootView, viewId);
            if (fourthButton == null) {
                break missingId;
            }

            return new ButtonGroupBinding(rootView, firstButton, secondButton, thirdButton, fourthButton);
        }
        // getResourceName turns the failing numeric ID into its package-qualified name of the form
        // package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
