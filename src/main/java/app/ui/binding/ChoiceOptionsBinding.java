/*
 * Holds typed references into a ConstraintLayout-rooted layout that has a title text and three
 * radio buttons, each paired with a LinearLayout container. inflate always inflates without
 * attaching to the parent, then adds the root to the parent only when asked. bind then resolves
 * all seven children by ID. Every child is required: bind walks them in a fixed order, and the
 * first ID that is not found ends the walk and becomes an exception carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ChoiceOptionsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the view passed to bind, which must be a
     * ConstraintLayout or the cast in bind throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RadioButton thirdRadio;

    @NonNull
    public final LinearLayout thirdContainer;

    private ChoiceOptionsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RadioButton firstRadio,
            @NonNull LinearLayout firstContainer,
            @NonNull RadioButton secondRadio,
            @NonNull LinearLayout secondContainer,
            @NonNull TextView titleText,
            @NonNull RadioButton thirdRadio,
            @NonNull LinearLayout thirdContainer) {
        this.rootView = rootView;
        this.firstRadio = firstRadio;
        this.firstContainer = firstContainer;
        this.secondRadio = secondRadio;
        this.secondContainer = secondContainer;
        this.titleText = titleText;
        this.thirdRadio = thirdRadio;
        this.thirdContainer = thirdContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceOptionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, so the parent is used only to
        // resolve the root's layout parameters; attaching is done explicitly below.
        View root = inflater.inflate(LayoutIds2.choiceOptions, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if a child turns out to be missing the root is already
            // in the parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoiceOptionsBinding bind(@NonNull View rootView) {
        // Each ID is stored in viewId before its lookup, so the code after the labeled block
        // always knows which ID failed.
        int viewId = ResourceIds.firstRadio;
        missingId:
        {
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, viewId);
            if (firstRadio == null) {
                break missingId;
            }

            viewId = ResourceIds.firstContainer;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (firstContainer == null) {
                break missingId;
            }

            viewId = ResourceIds.secondRadio;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, viewId);
            if (secondRadio == null) {
                break missingId;
            }

            viewId = ResourceIds.secondContainer;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (secondContainer == null) {
                break missingId;
            }

            // The title is looked up under the choiceTitleText ID, whose name differs from the
            // field name.
            viewId = ResourceIds.choiceTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = ResourceIds.thirdRadio;
            RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdRadio == null) {
                break missingId;
            }

            viewId = ResourceIds.thirdContainer;
            LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (thirdContainer == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded, so every reference passed in is
            // non-null.
            return new ChoiceOptionsBinding(
                    (ConstraintLayout) rootView,
                    firstRadio,
                    firstContainer,
                    secondRadio,
                    secondContainer,
                    titleText,
                    thirdRadio,
                    thirdContainer);
        }
        // The message names the first missing view; for example, if secondRadio and thirdContainer
        // are both absent, only secondRadio is reported.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
