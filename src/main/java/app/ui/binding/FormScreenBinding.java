/*
 * Binds the form screen layout: a LinearLayout root with an image, a button, a scroll view, an
 * optional card, five edit fields with their five TextInputLayout wrappers, a container, a title
 * and a nested section. inflate builds the tree from formScreen and passes it to bind. bind walks
 * the children through nested null checks and constructs the binding only when every required
 * child is found. The section is not a plain view. It is a LoadingBinding4 built from the view
 * found under formSection, so this binding holds a child binding whose root lies inside this tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FormScreenBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView image;
    public final Button button;
    public final ScrollView scrollView;
    /**
     * May be null, because bind looks it up without requiring it.
     */
    public final CardView card;
    public final AppCompatEditText nameField;
    public final LinearLayout container;
    public final AppCompatEditText emailField;
    public final AppCompatEditText passwordField;
    public final AppCompatEditText phoneField;
    public final AppCompatEditText addressField;
    public final LoadingBinding4 section;
    /**
     * A child binding built by LoadingBinding4.bind from the view at formSection, not a view
     * itself.
     */
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextView title;

    private FormScreenBinding(
        LinearLayout root, ImageView image, Button button,
        ScrollView scrollView, CardView card, AppCompatEditText nameField,
        LinearLayout container, AppCompatEditText emailField, AppCompatEditText passwordField,
        AppCompatEditText phoneField, AppCompatEditText addressField, LoadingBinding4 section,
        TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout passwordLayout,
        TextInputLayout phoneLayout, TextInputLayout addressLayout, TextView title
    ) {
        this.root = root;
        this.image = image;
        this.button = button;
        this.scrollView = scrollView;
        this.card = card;
        this.nameField = nameField;
        this.container = container;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.section = section;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent supply layout params without attaching. The manual
        // addView then requires a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(LayoutIds2.formScreen, parent, false);
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    public static FormScreenBinding bind(View view) {
        // This lookup uses the shared ResourceIds.firstId constant; in this layout it must resolve
        // to an ImageView.
        int id = ResourceIds.firstId;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ResourceIds.formButton;
            Button button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = ResourceIds.scrollView;
                ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                if (scrollView != null) {
                    // card is fetched outside the null-check chain and without updating id, so a
                    // missing card yields a null field and never appears in the error message; id
                    // still holds scrollView at this point.
                    CardView card = ViewBindings.findChildViewById(view, ResourceIds.formCard);
                    id = ResourceIds.formNameField;
                    AppCompatEditText nameField = ViewBindings.findChildViewById(view, id);
                    if (nameField != null) {
                        id = ResourceIds.formContainer;
                        LinearLayout container = ViewBindings.findChildViewById(view, id);
                        if (container != null) {
                            id = ResourceIds.formEmailField;
                            AppCompatEditText emailField = ViewBindings.findChildViewById(view, id);
                            if (emailField != null) {
                                id = ResourceIds.formPasswordField;
                                AppCompatEditText passwordField = ViewBindings.findChildViewById(view, id);
                                if (passwordField != null) {
                                    id = ResourceIds.formPhoneField;
                                    AppCompatEditText phoneField = ViewBindings.findChildViewById(view, id);
                                    if (phoneField != null) {
                                        id = ResourceIds.formAddressField;
                                        AppCompatEditText addressField = ViewBindings.findChildViewById(view, id);
                                        if (addressField != null) {
                                            id = ResourceIds.formSection;
                                            // The section is first looked up as a plain View, so
                                            // its absence is reported by id before
                                            // LoadingBinding4.bind ever runs on it.
                                            View sectionView = ViewBindings.findChildViewById(view, id);
                                            if (sectionView != null) {
                                                // Any exception thrown by LoadingBinding4.bind
                                                // propagates from here, before the five
                                                // TextInputLayouts and the title are looked up.
                                                LoadingBinding4 section = LoadingBinding4.bind(sectionView);
                                                id = ResourceIds.formNameLayout;
                                                TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
                                                if (nameLayout != null) {
                                                    id = ResourceIds.formEmailLayout;
                                                    TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
                                                    if (emailLayout != null) {
                                                        id = ResourceIds.formPasswordLayout;
                                                        TextInputLayout passwordLayout = ViewBindings.findChildViewById(view, id);
                                                        if (passwordLayout != null) {
                                                            id = ResourceIds.formPhoneLayout;
                                                            TextInputLayout phoneLayout = ViewBindings.findChildViewById(view, id);
                                                            if (phoneLayout != null) {
                                                                id = ResourceIds.formAddressLayout;
                                                                TextInputLayout addressLayout = ViewBindings.findChildViewById(view, id);
                                                                if (addressLayout != null) {
                                                                    id = ResourceIds.titleText;
                                                                    TextView title = ViewBindings.findChildViewById(view, id);
                                                                    if (title != null) {
                                                                        // Eighteen values, root included, are passed in the
                                                                        // constructor's declared order. Swapping two of the
                                                                        // same type, such as two TextInputLayouts or two
                                                                        // edit fields, would still compile but wire the
                                                                        // wrong views.
                                                                        return new FormScreenBinding(
                                                                            (LinearLayout) view, image, button, scrollView,
                                                                            card, nameField, container, emailField, passwordField,
                                                                            phoneField, addressField, section, nameLayout, emailLayout,
                                                                            passwordLayout, phoneLayout, addressLayout, title
                                                                        );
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
        }
        // Thrown for the first required child that comes back null. For example, if every other
        // view is present but phoneLayout is not, id was last set to formPhoneLayout and that
        // resource name forms the message.
        throw new NullPointerException("Missing required view with ID: " +
            view.getResources().getResourceName(id));
    }
}
