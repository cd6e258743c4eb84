/*
 * Inflates or adopts a form layout whose root is a LinearLayout and resolves 23 child views by
 * resource ID into final fields, so callers reach each widget directly without repeated
 * findViewById calls. Callers use inflate when starting from a layout resource, or bind when they
 * already hold an inflated view tree. Both paths end in bind, which looks the children up in a
 * fixed order. bind either returns a fully populated instance or throws, so a half-filled binding
 * is never handed out. getRoot then gives the top-level view to attach or to pass to
 * setContentView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.core.ValsaliaSpinner;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Holds references to the views of one inflated form and never changes them after construction, so
 * each field names the same widget for the whole life of that view tree.
 */
public final class FormLayoutBinding implements ViewBinding {
    /**
     * Top-level view of the bound layout, exposed through getRoot rather than as a public field.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is final and set once by the private constructor, which only bind
     * calls, and only after each lookup has returned a non-null view.
     */
    @NonNull
    public final AppCompatImageButton imageButton;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatEditText firstEditText;

    @NonNull
    public final AppCompatEditText secondEditText;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final ValsaliaSpinner firstSpinner;

    @NonNull
    public final ValsaliaSpinner secondSpinner;

    @NonNull
    public final ValsaliaSpinner thirdSpinner;

    @NonNull
    public final ValsaliaSpinner fourthSpinner;

    @NonNull
    public final ValsaliaSpinner fifthSpinner;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final View divider;

    /**
     * Private so that the null checks in bind cannot be bypassed; it only copies each argument
     * into the field of the same name.
     */
    private FormLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageButton imageButton, @NonNull Button button,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout firstFrame,
            @NonNull FrameLayout secondFrame, @NonNull LinearLayout footerLayout,
            @NonNull ScrollView scrollView, @NonNull Button secondaryButton,
            @NonNull TextView titleText, @NonNull AppCompatEditText firstEditText,
            @NonNull AppCompatEditText secondEditText,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull AppCompatButton submitButton, @NonNull ValsaliaSpinner firstSpinner,
            @NonNull ValsaliaSpinner secondSpinner, @NonNull ValsaliaSpinner thirdSpinner,
            @NonNull ValsaliaSpinner fourthSpinner, @NonNull ValsaliaSpinner fifthSpinner,
            @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
            @NonNull AppCompatTextView labelText, @NonNull FrameLayout overlayFrame,
            @NonNull View divider) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.button = button;
        this.contentLayout = contentLayout;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.progressIndicator = progressIndicator;
        this.submitButton = submitButton;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.fifthSpinner = fifthSpinner;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.labelText = labelText;
        this.overlayFrame = overlayFrame;
        this.divider = divider;
    }

    /**
     * Returns the LinearLayout itself rather than the plain View that the ViewBinding interface
     * declares, so callers can use LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it.
     */
    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the view itself, yet still hands parent over
        // so that the layout parameters of the root are resolved against it; attaching is then
        // done explicitly below.
        View root = inflater.inflate(LayoutIds.formLayout, parent, false);
        // The view is attached before bind runs, so if a child view is missing and bind throws,
        // the root is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a LinearLayout and whose descendants carry all 23 IDs
     * from ResourceIds.
     */
    @NonNull
    public static FormLayoutBinding bind(@NonNull View rootView) {
        // Set to each ID just before that ID is looked up, so when the block is left early, it
        // holds exactly the ID whose lookup failed.
        int id;
        // A labeled block stands in for a chain of nested ifs: any failed lookup breaks out to the
        // error path after the block, and only the path where every lookup succeeds reaches the
        // return at its end.
        missingId: {
            // Lookups run in the order of the fields, and the first missing view stops the search.
            // For example, if only the scroll view were absent, the six lookups before it would
            // succeed and the error would name ResourceIds.scrollView, with no check of the later
            // IDs.
            id = ResourceIds.imageButton;
            // findChildViewById searches the children of rootView, not rootView itself, and the
            // result is typed by the variable it is assigned to; a view of the wrong class under a
            // right ID would fail at this assignment with a ClassCastException, not with the null
            // path.
            AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = ResourceIds.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.firstFrame;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = ResourceIds.secondFrame;
            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.firstEditText;
            AppCompatEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missingId;
            }

            id = ResourceIds.secondEditText;
            AppCompatEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missingId;
            }

            id = ResourceIds.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ResourceIds.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.firstSpinner;
            ValsaliaSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
            if (firstSpinner == null) {
                break missingId;
            }

            id = ResourceIds.secondSpinner;
            ValsaliaSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
            if (secondSpinner == null) {
                break missingId;
            }

            id = ResourceIds.thirdSpinner;
            ValsaliaSpinner thirdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (thirdSpinner == null) {
                break missingId;
            }

            id = ResourceIds.fourthSpinner;
            ValsaliaSpinner fourthSpinner = ViewBindings.findChildViewById(rootView, id);
            if (fourthSpinner == null) {
                break missingId;
            }

            id = ResourceIds.fifthSpinner;
            ValsaliaSpinner fifthSpinner = ViewBindings.findChildViewById(rootView, id);
            if (fifthSpinner == null) {
                break missingId;
            }

            id = ResourceIds.firstInputLayout;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ResourceIds.secondInputLayout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.overlayFrame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            // Declared as plain View, so any view class is accepted under this ID.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child has been found. A root of
            // another class therefore throws a ClassCastException, not the missing-view error.
            return new FormLayoutBinding((LinearLayout) rootView, imageButton, button,
                    contentLayout, firstFrame, secondFrame, footerLayout, scrollView,
                    secondaryButton, titleText, firstEditText, secondEditText, progressIndicator,
                    submitButton, firstSpinner, secondSpinner, thirdSpinner, fourthSpinner,
                    fifthSpinner, firstInputLayout, secondInputLayout, labelText, overlayFrame,
                    divider);
        }
        // Turns the numeric ID into its resource name, in the package:type/entry form, so the
        // message shows which view the layout lacks rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that catch only the missing-view case must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
