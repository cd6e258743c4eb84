/*
 * Binds the profile screen layout: a LinearLayout root with an avatar, a save button, a checkbox,
 * two frames, name, email and phone fields with their TextInputLayouts, a header, a URL text view,
 * a toolbar, title and footer texts and a footer. inflate creates the tree from profileScreen and
 * hands it to bind, which resolves children in a fixed order inside nested null checks. Most
 * children are required. header, subtitle and toolbar are looked up without a check, so the
 * binding can be built with them null. A missing required child makes bind throw with the name of
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ProfileScreenBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView avatar;
    public final Button saveButton;
    /**
     * Typed as View, so bind accepts any widget found at its id. It is looked up under
     * ResourceIds.scrollView, the constant FormScreenBinding binds as its ScrollView.
     */
    public final View divider;
    public final CheckBox checkBox;
    public final FrameLayout frame1;
    public final FrameLayout frame2;
    public final AppCompatTextView label;
    public final TextView hint;
    /**
     * Resolved from ResourceIds.formContainer, the same constant FormScreenBinding binds as its
     * container.
     */
    public final LinearLayout section;
    public final AppCompatEditText nameField;
    public final AppCompatEditText emailField;
    public final AppCompatEditText phoneField;
    public final ImageView closeIcon;
    /**
     * May be null, because bind fetches it without a check.
     */
    public final RelativeLayout header;
    /**
     * bind only checks that a view exists at profileUrlText. A view of another type at that id
     * fails with ClassCastException at the assignment, because findChildViewById returns a generic
     * type.
     */
    public final ValsaliaUrlTextView urlText;
    /**
     * May be null, because bind stores whatever the lookup returns.
     */
    public final TextView subtitle;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    /**
     * May be null, because bind does not require it.
     */
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView footerText;
    public final LinearLayout footer;

    private ProfileScreenBinding(
        LinearLayout root,
        ImageView avatar,
        Button saveButton,
        View divider,
        CheckBox checkBox,
        FrameLayout frame1,
        FrameLayout frame2,
        AppCompatTextView label,
        TextView hint,
        LinearLayout section,
        AppCompatEditText nameField,
        AppCompatEditText emailField,
        AppCompatEditText phoneField,
        ImageView closeIcon,
        RelativeLayout header,
        ValsaliaUrlTextView urlText,
        TextView subtitle,
        TextInputLayout nameLayout,
        TextInputLayout emailLayout,
        TextInputLayout phoneLayout,
        Toolbar toolbar,
        TextView titleText,
        TextView footerText,
        LinearLayout footer
    ) {
        // Stores each argument as given, with no checks of its own. The constructor is private, so
        // bind is the only caller and its null checks are what guarantee the required fields.
        this.root = root;
        this.avatar = avatar;
        this.saveButton = saveButton;
        this.divider = divider;
        this.checkBox = checkBox;
        this.frame1 = frame1;
        this.frame2 = frame2;
        this.label = label;
        this.hint = hint;
        this.section = section;
        this.nameField = nameField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.closeIcon = closeIcon;
        this.header = header;
        this.urlText = urlText;
        this.subtitle = subtitle;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.footerText = footerText;
        this.footer = footer;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static ProfileScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent provide layout params without attaching. The manual
        // addView that follows needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(LayoutIds2.profileScreen, parent, false);
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    public static ProfileScreenBinding bind(View view) {
        // id is set before each lookup so that a failed lookup leaves it holding the missing
        // view's id for the exception message.
        int id = ResourceIds.firstId;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = ResourceIds.profileSaveButton;
            Button saveButton = ViewBindings.findChildViewById(view, id);
            if (saveButton != null) {
                id = ResourceIds.scrollView;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = ResourceIds.profileCheckBox;
                    CheckBox checkBox = ViewBindings.findChildViewById(view, id);
                    if (checkBox != null) {
                        id = ResourceIds.profileFrame1;
                        FrameLayout frame1 = ViewBindings.findChildViewById(view, id);
                        if (frame1 != null) {
                            // frame2 uses the shared ResourceIds.frame constant, the same one
                            // FilterScreenBinding binds as its frame.
                            id = ResourceIds.frame;
                            FrameLayout frame2 = ViewBindings.findChildViewById(view, id);
                            if (frame2 != null) {
                                id = ResourceIds.profileLabel;
                                AppCompatTextView label = ViewBindings.findChildViewById(view, id);
                                if (label != null) {
                                    id = ResourceIds.profileHint;
                                    TextView hint = ViewBindings.findChildViewById(view, id);
                                    if (hint != null) {
                                        id = ResourceIds.formContainer;
                                        LinearLayout section = ViewBindings.findChildViewById(view, id);
                                        if (section != null) {
                                            id = ResourceIds.profileNameField;
                                            AppCompatEditText nameField = ViewBindings.findChildViewById(view, id);
                                            if (nameField != null) {
                                                id = ResourceIds.profileEmailField;
                                                AppCompatEditText emailField = ViewBindings.findChildViewById(view, id);
                                                if (emailField != null) {
                                                    id = ResourceIds.profilePhoneField;
                                                    AppCompatEditText phoneField = ViewBindings.findChildViewById(view, id);
                                                    if (phoneField != null) {
                                                        id = ResourceIds.profileCloseIcon;
                                                        ImageView closeIcon = ViewBindings.findChildViewById(view, id);
                                                        if (closeIcon != null) {
                                                            // header is looked up without a null check. id moves
                                                            // straight on to profileUrlText, so a missing header
                                                            // neither stops binding nor shows up in an error.
                                                            id = ResourceIds.profileHeader;
                                                            RelativeLayout header = ViewBindings.findChildViewById(view, id);
                                                            id = ResourceIds.profileUrlText;
                                                            ValsaliaUrlTextView urlText = ViewBindings.findChildViewById(view, id);
                                                            if (urlText != null) {
                                                                id = ResourceIds.profileSubtitle;
                                                                // subtitle, like header, is optional. Its id is
                                                                // overwritten by the next line before anything could
                                                                // report it.
                                                                TextView subtitle = ViewBindings.findChildViewById(view, id);
                                                                id = ResourceIds.profileNameLayout;
                                                                TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
                                                                if (nameLayout != null) {
                                                                    id = ResourceIds.profileEmailLayout;
                                                                    TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (emailLayout != null) {
                                                                        id = ResourceIds.profilePhoneLayout;
                                                                        TextInputLayout phoneLayout = ViewBindings.findChildViewById(view, id);
                                                                        if (phoneLayout != null) {
                                                                            id = ResourceIds.profileToolbar;
                                                                            // toolbar is optional too; a null result is stored
                                                                            // as it is.
                                                                            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                                            id = ResourceIds.titleText;
                                                                            TextView titleText = ViewBindings.findChildViewById(view, id);
                                                                            if (titleText != null) {
                                                                                id = ResourceIds.profileFooterText;
                                                                                TextView footerText = ViewBindings.findChildViewById(view, id);
                                                                                if (footerText != null) {
                                                                                    id = ResourceIds.profileFooter;
                                                                                    LinearLayout footer = ViewBindings.findChildViewById(view, id);
                                                                                    if (footer != null) {
                                                                                        // Twenty-four values are passed by position. Several
                                                                                        // share a type, such as TextView, ImageView,
                                                                                        // AppCompatEditText, TextInputLayout and
                                                                                        // FrameLayout, so a reordering would compile but
                                                                                        // swap views.
                                                                                        return new ProfileScreenBinding(
                                                                                            (LinearLayout) view, avatar, saveButton, divider,
                                                                                            checkBox, frame1, frame2, label, hint, section,
                                                                                            nameField, emailField, phoneField, closeIcon, header,
                                                                                            urlText, subtitle, nameLayout, emailLayout,
                                                                                            phoneLayout, toolbar, titleText, footerText, footer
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
                    }
                }
            }
        }
        // Reached when any of the twenty checked lookups fails. For example, if everything through
        // titleText is found but footerText is missing, id is profileFooterText and its resource
        // name forms the message.
        throw new NullPointerException("Missing required view with ID: " +
            view.getResources().getResourceName(id));
    }
}
