/*
 * Binds a ConstraintLayout-rooted form that contains two Material text fields, each with its
 * TextInputLayout wrapper, plus a clear button and an icon. inflate creates the form without
 * attaching it and adds it to the parent on request before binding. bind looks up the six children
 * in a fixed order, each edit text before its wrapper. It throws a NullPointerException naming the
 * first ID it does not find, and builds the holder only when all six exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFormBinding implements ViewBinding {
    /**
     * Returned by getRoot. It comes from the cast in bind, so the root passed there must be a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton clearButton;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Looked up under primaryField, the ID that SwitchRowBinding binds as a plain TextView; here
     * the view must be a TextInputEditText, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextInputEditText firstInput;

    /**
     * A separate view from firstInput; each field and its wrapper are found under their own IDs.
     */
    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputLayout secondInputLayout;

    private TextInputFormBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton clearButton,
            @NonNull AppCompatImageView iconView,
            @NonNull TextInputEditText firstInput,
            @NonNull TextInputLayout firstInputLayout,
            @NonNull TextInputEditText secondInput,
            @NonNull TextInputLayout secondInputLayout) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.iconView = iconView;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, which may be null when not attaching, only supplies layout parameters here.
        View root = inflater.inflate(LayoutIds2.textInputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputFormBinding bind(@NonNull View rootView) {
        // Each viewId assignment comes before its lookup, so the error path can name the ID that
        // failed.
        int viewId = ResourceIds.clearButton;
        missingId:
        {
            AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, viewId);
            if (clearButton == null) {
                break missingId;
            }

            viewId = ResourceIds.iconView;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, viewId);
            if (iconView == null) {
                break missingId;
            }

            // The first edit text uses the primaryField ID rather than an ID named after the
            // field.
            viewId = ResourceIds.primaryField;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, viewId);
            if (firstInput == null) {
                break missingId;
            }

            viewId = ResourceIds.firstInputLayout;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (firstInputLayout == null) {
                break missingId;
            }

            viewId = ResourceIds.secondInput;
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, viewId);
            if (secondInput == null) {
                break missingId;
            }

            viewId = ResourceIds.secondInputLayout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (secondInputLayout == null) {
                break missingId;
            }

            // Reached only if all six lookups succeeded; the cast requires a ConstraintLayout
            // root.
            return new TextInputFormBinding(
                    (ConstraintLayout) rootView,
                    clearButton,
                    iconView,
                    firstInput,
                    firstInputLayout,
                    secondInput,
                    secondInputLayout);
        }
        // With two fields, a missing firstInputLayout is reported before secondInput is ever
        // looked up.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
