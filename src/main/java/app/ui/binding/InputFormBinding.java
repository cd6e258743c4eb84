/*
 * Holds typed references to the views of an input-form layout so callers can reach them without
 * repeated id lookups. The constructor is private, so instances come only from inflate or bind.
 * inflate builds the view tree and hands its root to bind. bind resolves each required child by
 * id, wraps the nested content section in its own binding, and fails on the first absent view.
 * Every field is final and points into the same tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Every public field is non-null once built, because bind checks each lookup before it calls the
 * constructor.
 */
public final class InputFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button confirmButton;

    /**
     * Exposes the nested binding for the content section rather than the raw view, so that
     * section's children are reached through contentLayout's own fields.
     */
    @NonNull
    public final ButtonTitleBinding contentLayout;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final Group headerGroup;

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final Group inputGroup;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
            @NonNull Button confirmButton, @NonNull ButtonTitleBinding contentLayout,
            @NonNull TextView hintView, @NonNull Group headerGroup,
            @NonNull TextInputEditText inputEditText, @NonNull Group inputGroup,
            @NonNull TextInputLayout inputLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView subtitleView, @NonNull Toolbar toolbar, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.hintView = hintView;
        this.headerGroup = headerGroup;
        this.inputEditText = inputEditText;
        this.inputGroup = inputGroup;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from parent without adding it. The addView below attaches it only when asked. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(LayoutIds2.inputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each lookup first stores its id in id, so a break leaves id naming the view that was not
        // found. If both hintText and toolbar are absent, hintText is reported because it is
        // checked earlier.
        missingId: {
            id = ResourceIds.iconButton;
            // Other layouts' bindings use this same iconButton id. Here the found view must be an
            // ImageButton, or the assignment from the generic lookup throws a ClassCastException.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.formTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.headerGroup;
            Group headerGroup = ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) {
                break missingId;
            }

            id = ResourceIds.formSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The section is confirmed to exist first, then ButtonTitleBinding.bind builds the
            // nested binding that is stored in contentLayout.
            ButtonTitleBinding binding_contentLayout = ButtonTitleBinding.bind(contentLayout);

            id = ResourceIds.hintText;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = ResourceIds.inputEditText;
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = ResourceIds.inputGroup;
            Group inputGroup = ViewBindings.findChildViewById(rootView, id);
            if (inputGroup == null) {
                break missingId;
            }

            id = ResourceIds.formInputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.formConfirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twelve children were found. The arguments follow the
            // constructor's parameter order, not the lookup order.
            return new InputFormBinding((ConstraintLayout) rootView, backButton, confirmButton,
                    binding_contentLayout, hintView, headerGroup, inputEditText, inputGroup,
                    inputLayout, progressBar, subtitleView, toolbar, titleView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the absent view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
