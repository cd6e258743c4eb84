/*
 * Turns the form layout into typed fields: inflate builds the tree, and bind fetches each child by
 * ID into one immutable object whose root is the LinearLayout passed in. Fifteen views are
 * required and checked one after another in a fixed order. The first null stops the chain, and its
 * ID is reported in a NullPointerException. The card is the only view allowed to be missing. Some
 * IDs here (back_button, action_button, toolbar, status_text) are also looked up by other bindings
 * in this package.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.core.ColorButtonsView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FormBinding4 implements ViewBinding {
    /**
     * The view handed to bind; getRoot returns it, and it is the same object inflate created.
     */
    private final LinearLayout root;

    public final ImageButton backButton;
    public final CardView cardView;
    public final ScrollView scrollView;
    public final ColorButtonsView colorButtons;
    public final TextInputLayout nameLayout;
    public final AppCompatEditText nameEdit;
    public final FrameLayout overlayLayout;
    public final LinearProgressIndicator progressIndicator;
    public final TextView statusText;

    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final Toolbar toolbar;
    public final Button saveButton;
    public final Button deleteButton;
    public final Button cancelButton;
    public final Button confirmButton;

    /**
     * Parameters follow the lookup order in bind, not the field order. Many are Buttons, so
     * swapping two of them still compiles and silently wires the wrong view.
     */
    private FormBinding4(LinearLayout root, Button saveButton, ImageButton backButton, Button cancelButton, LinearLayout headerLayout, Button deleteButton, CardView cardView, ScrollView scrollView, ColorButtonsView colorButtons, LinearLayout footerLayout, FrameLayout overlayLayout, Button confirmButton, AppCompatEditText nameEdit, TextInputLayout nameLayout, Toolbar toolbar, LinearProgressIndicator progressIndicator, TextView statusText) {
        this.root = root;
        this.saveButton = saveButton;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.headerLayout = headerLayout;
        this.deleteButton = deleteButton;
        this.cardView = cardView;
        this.scrollView = scrollView;
        this.colorButtons = colorButtons;
        this.footerLayout = footerLayout;
        this.overlayLayout = overlayLayout;
        this.confirmButton = confirmButton;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.toolbar = toolbar;
        this.progressIndicator = progressIndicator;
        this.statusText = statusText;
    }

    public static FormBinding4 bind(View view) {
        // Updated before each required lookup so the throw at the end can name the view that was
        // missing.
        int id;

        id = ResourceIds.form_save_button;
        // The generic lookup infers its type from the target variable, so a view of another class
        // under this ID fails with a ClassCastException here rather than with the
        // NullPointerException below.
        Button saveButton = ViewBindings.findChildViewById(view, id);
        if (saveButton != null) {
            id = ResourceIds.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = ResourceIds.form_cancel_button;
                Button cancelButton = ViewBindings.findChildViewById(view, id);
                if (cancelButton != null) {
                    id = ResourceIds.form_header_layout;
                    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (headerLayout != null) {
                        id = ResourceIds.action_button;
                        // The delete button is fetched under ResourceIds.action_button, the same
                        // ID SearchListBinding4 uses for its actionButton.
                        Button deleteButton = ViewBindings.findChildViewById(view, id);
                        if (deleteButton != null) {
                            // The card is optional and may be null.
                            CardView cardView = ViewBindings.findChildViewById(view, ResourceIds.form_card);
                            // The card lookup above leaves id unchanged, because a null card is
                            // accepted and never reaches the throw.
                            id = ResourceIds.form_scroll_view;
                            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = ResourceIds.form_color_buttons;
                                // An explicit cast to the custom color-buttons view; like the
                                // other lookups, a view of the wrong class throws
                                // ClassCastException instead of being skipped.
                                ColorButtonsView colorButtons = (ColorButtonsView) ViewBindings.findChildViewById(view, id);
                                if (colorButtons != null) {
                                    id = ResourceIds.form_footer_layout;
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (footerLayout != null) {
                                        id = ResourceIds.form_overlay_layout;
                                        FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (overlayLayout != null) {
                                            id = ResourceIds.form_confirm_button;
                                            Button confirmButton = ViewBindings.findChildViewById(view, id);
                                            if (confirmButton != null) {
                                                id = ResourceIds.form_name_edit;
                                                AppCompatEditText nameEdit = ViewBindings.findChildViewById(view, id);
                                                if (nameEdit != null) {
                                                    id = ResourceIds.form_name_layout;
                                                    // The text input layout and its edit field are
                                                    // fetched separately by their own IDs, so both must
                                                    // exist as descendants of the root.
                                                    TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
                                                    if (nameLayout != null) {
                                                        // The shared toolbar ID is also read by
                                                        // MainScreenBinding4 and ToolbarBinding2.
                                                        id = ResourceIds.toolbar;
                                                        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                        if (toolbar != null) {
                                                            id = ResourceIds.form_progress_indicator;
                                                            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, id);
                                                            if (progressIndicator != null) {
                                                                // status_text is also used by ProgressListBinding,
                                                                // which exposes it as footerText.
                                                                id = ResourceIds.status_text;
                                                                TextView statusText = ViewBindings.findChildViewById(view, id);
                                                                if (statusText != null) {

                                                                    // Every required view has been found here; only
                                                                    // cardView can still be null.
                                                                    return new FormBinding4((LinearLayout) view, saveButton, backButton, cancelButton, headerLayout, deleteButton, cardView, scrollView, colorButtons, footerLayout, overlayLayout, confirmButton, nameEdit, nameLayout, toolbar, progressIndicator, statusText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null among the fifteen required lookups falls through to this point, with id still
        // set to the lookup that failed. For example, a missing toolbar leaves id at
        // ResourceIds.toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FormBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params; adding the
        // view happens separately below.
        View root = inflater.inflate(LayoutIds2.form, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Typed as LinearLayout, which narrows the View that the ViewBinding interface declares.
        return root;
    }

}
