/*
 * Gives typed access to the views of the login form layout. inflate builds LayoutIds2.login_form,
 * optionally attaches it and passes the result to bind. bind walks through the required views in a
 * fixed order: logo, submit button, separator, container, form row, the two inputs and then their
 * two layouts. It then reads the optional toolbar and requires the footer last. The private
 * constructor runs only when every required view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Binding for the login form. */
public final class LoginFormBinding implements ViewBinding {

    /**
     * The view given to bind, cast to LinearLayout once all required lookups pass.
     */
    private final LinearLayout root;

    /**
     * Looked up by ResourceIds.leading_image, the id that ContentPanelBinding and ScannerBinding
     * also use for their first view.
     */
    public final ImageView logo;
    public final Button submitButton;
    /**
     * Plain View; no cast is applied, so any view type with form_separator is accepted.
     */
    public final View separator;
    public final FrameLayout container;
    public final LinearLayout formRow;
    /**
     * The email and password inputs are bound separately from their TextInputLayouts below; the
     * binding does not link an input to its layout.
     */
    public final AppCompatEditText emailInput;
    public final AppCompatEditText passwordInput;
    /**
     * Looked up only after both edit texts are found.
     */
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    /** Optional view; may be null. */
    public final Toolbar toolbar;
    /**
     * Required, and looked up after the optional toolbar.
     */
    public final TextView footer;

    private LoginFormBinding(@NonNull LinearLayout root,
                             @NonNull ImageView logo,
                             @NonNull Button submitButton,
                             @NonNull View separator,
                             @NonNull FrameLayout container,
                             @NonNull LinearLayout formRow,
                             @NonNull AppCompatEditText emailInput,
                             @NonNull AppCompatEditText passwordInput,
                             @NonNull TextInputLayout emailLayout,
                             @NonNull TextInputLayout passwordLayout,
                             Toolbar toolbar,
                             @NonNull TextView footer) {
        this.root = root;
        this.logo = logo;
        this.submitButton = submitButton;
        this.separator = separator;
        this.container = container;
        this.formRow = formRow;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
        this.footer = footer;
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View root) {
        // Each required step stores its resource id in id first, so the thrown message names the
        // earliest missing view in this order.
        int id = ResourceIds.leading_image;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(root, id);
        if (logo != null) {
            id = ResourceIds.submit_button;
            Button submitButton = (Button) ViewBindings.findChildViewById(root, id);
            if (submitButton != null) {
                id = ResourceIds.form_separator;
                View separator = ViewBindings.findChildViewById(root, id);
                if (separator != null) {
                    id = ResourceIds.form_container;
                    FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
                    if (container != null) {
                        id = ResourceIds.form_row;
                        LinearLayout formRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (formRow != null) {
                            // The edit texts are checked before their layouts; a form missing both
                            // an input and a layout reports the input.
                            id = ResourceIds.email_input;
                            AppCompatEditText emailInput = (AppCompatEditText) ViewBindings.findChildViewById(root, id);
                            if (emailInput != null) {
                                id = ResourceIds.password_input;
                                AppCompatEditText passwordInput = (AppCompatEditText) ViewBindings.findChildViewById(root, id);
                                if (passwordInput != null) {
                                    id = ResourceIds.email_layout;
                                    TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                    if (emailLayout != null) {
                                        id = ResourceIds.password_layout;
                                        TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                        if (passwordLayout != null) {
                                            // The toolbar lookup uses its own id argument and has
                                            // no null check, so a layout without form_toolbar
                                            // still binds with toolbar null and leaves id
                                            // unchanged.
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, ResourceIds.form_toolbar);
                                            // id is reassigned after the toolbar, so a missing
                                            // footer is reported as form_footer.
                                            id = ResourceIds.form_footer;
                                            TextView footer = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (footer != null) {
                                                // The root cast comes last, so a root that is not a
                                                // LinearLayout passes every lookup and then fails
                                                // with ClassCastException.
                                                return new LoginFormBinding((LinearLayout) root, logo, submitButton, separator,
                                                        container, formRow, emailInput, passwordInput, emailLayout,
                                                        passwordLayout, toolbar, footer);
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
        // Reached from any failed required check, naming the resource id last stored in id.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only supplies layout params; adding is done on the next
        // line when requested.
        View root = inflater.inflate(LayoutIds2.login_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the root cast during bind.
        return root;
    }
}
