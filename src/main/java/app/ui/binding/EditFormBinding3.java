/*
 * Gives typed access to the views of an edit form layout. inflate builds it from
 * LayoutIds2.editForm and passes the root to bind. bind checks eight required views in a fixed
 * order and throws NullPointerException naming the first one missing. Along the way it fetches the
 * container and five TextInputLayouts without checking them, so those fields may be null. The
 * private constructor stores all fourteen references together with the root, which is kept uncast
 * as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * View binding for a form layout with several inputs; the container and the
 * input layouts are optional and may be null.
 */
public final class EditFormBinding3 implements ViewBinding {

    /**
     * Stored as a plain View and never cast. bind therefore accepts a layout with any root type,
     * unlike the bindings that cast the root.
     */
    private final View root;
    @NonNull
    public final ImageView icon;
    /**
     * Stored straight from its lookup without a null check. Code using it must handle null when
     * the layout has no view with this id.
     */
    @Nullable
    public final LinearLayout container;
    /**
     * Declared as View, so any view class at this id is accepted. The only requirement is that it
     * exists.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final EditText quantityInput;
    /**
     * Unlike the other inputs, this one must be an AppCompatEditText or a subclass of it. A plain
     * EditText at this id would throw ClassCastException in bind.
     */
    @NonNull
    public final AppCompatEditText noteInput;
    /**
     * This field and the four layout fields after it may be null, because bind stores whatever its
     * lookup returns. Each one needs a null check before use.
     */
    @Nullable
    public final TextInputLayout nameLayout;
    @Nullable
    public final TextInputLayout codeLayout;
    @Nullable
    public final TextInputLayout priceLayout;
    @Nullable
    public final TextInputLayout quantityLayout;
    @Nullable
    public final TextInputLayout noteLayout;
    @NonNull
    public final TextView errorText;

    /**
     * Private, so only bind creates instances. The required arguments have been checked for null
     * and the nullable ones have not. Several EditText parameters sit next to each other, so a
     * swapped argument would compile without complaint.
     */
    private EditFormBinding3(@NonNull View root,
                             @NonNull ImageView icon,
                             @Nullable LinearLayout container,
                             @NonNull View divider,
                             @NonNull EditText nameInput,
                             @NonNull EditText codeInput,
                             @NonNull EditText priceInput,
                             @NonNull EditText quantityInput,
                             @NonNull AppCompatEditText noteInput,
                             @Nullable TextInputLayout nameLayout,
                             @Nullable TextInputLayout codeLayout,
                             @Nullable TextInputLayout priceLayout,
                             @Nullable TextInputLayout quantityLayout,
                             @Nullable TextInputLayout noteLayout,
                             @NonNull TextView errorText) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
        this.priceInput = priceInput;
        this.quantityInput = quantityInput;
        this.noteInput = noteInput;
        this.nameLayout = nameLayout;
        this.codeLayout = codeLayout;
        this.priceLayout = priceLayout;
        this.quantityLayout = quantityLayout;
        this.noteLayout = noteLayout;
        this.errorText = errorText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The required ids are checked in this order: icon, divider, nameInput, codeInput, priceInput,
     * quantityInput, noteInput, errorText. The first one missing is named in the
     * NullPointerException, and no later required id is checked. The optional lookups sit between
     * these checks, and a null result from them never stops the method.
     */
    @NonNull
    public static EditFormBinding3 bind(@NonNull View view) {
        int iconId = ResourceIds.editFormIcon;
        ImageView icon = ViewBindings.findChildViewById(view, iconId);
        if (icon != null) {
            int containerId = ResourceIds.editFormContainer;
            // The container is looked up before the divider check and never tested, so its absence
            // does not affect the outcome.
            LinearLayout container = ViewBindings.findChildViewById(view, containerId);
            int dividerId = ResourceIds.editFormDivider;
            View divider = ViewBindings.findChildViewById(view, dividerId);
            if (divider != null) {
                int nameInputId = ResourceIds.editFormNameInput;
                EditText nameInput = ViewBindings.findChildViewById(view, nameInputId);
                if (nameInput != null) {
                    int codeInputId = ResourceIds.editFormCodeInput;
                    EditText codeInput = ViewBindings.findChildViewById(view, codeInputId);
                    if (codeInput != null) {
                        int priceInputId = ResourceIds.editFormPriceInput;
                        EditText priceInput = ViewBindings.findChildViewById(view, priceInputId);
                        if (priceInput != null) {
                            int quantityInputId = ResourceIds.editFormQuantityInput;
                            EditText quantityInput = ViewBindings.findChildViewById(view, quantityInputId);
                            if (quantityInput != null) {
                                int noteInputId = ResourceIds.editFormNoteInput;
                                AppCompatEditText noteInput = ViewBindings.findChildViewById(view, noteInputId);
                                if (noteInput != null) {
                                    // These five layout lookups run only after noteInput is found,
                                    // and a null from any of them is kept as is.
                                    int nameLayoutId = ResourceIds.editFormNameLayout;
                                    TextInputLayout nameLayout = ViewBindings.findChildViewById(view, nameLayoutId);
                                    int codeLayoutId = ResourceIds.editFormCodeLayout;
                                    TextInputLayout codeLayout = ViewBindings.findChildViewById(view, codeLayoutId);
                                    int priceLayoutId = ResourceIds.editFormPriceLayout;
                                    TextInputLayout priceLayout = ViewBindings.findChildViewById(view, priceLayoutId);
                                    int quantityLayoutId = ResourceIds.editFormQuantityLayout;
                                    TextInputLayout quantityLayout = ViewBindings.findChildViewById(view, quantityLayoutId);
                                    int noteLayoutId = ResourceIds.editFormNoteLayout;
                                    TextInputLayout noteLayout = ViewBindings.findChildViewById(view, noteLayoutId);

                                    // errorText is the last required view. It is checked after the
                                    // optional layouts have been fetched.
                                    int errorTextId = ResourceIds.editFormErrorText;
                                    TextView errorText = ViewBindings.findChildViewById(view, errorTextId);
                                    if (errorText != null) {
                                        // The view is passed to the constructor uncast, matching
                                        // the View type of the root field.
                                        return new EditFormBinding3(view, icon, container, divider, nameInput, codeInput, priceInput,
                                                quantityInput, noteInput, nameLayout, codeLayout, priceLayout, quantityLayout,
                                                noteLayout, errorText);
                                    }
                                    // Reached when errorText is missing. The optional lookups
                                    // above have already run, but their results are discarded.
                                    String resourceName = view.getResources().getResourceName(errorTextId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                                String resourceName = view.getResources().getResourceName(noteInputId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            String resourceName = view.getResources().getResourceName(quantityInputId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        String resourceName = view.getResources().getResourceName(priceInputId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    String resourceName = view.getResources().getResourceName(codeInputId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(nameInputId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Reached when the divider is missing. The container lookup has already run by then,
            // and its result is dropped.
            String resourceName = view.getResources().getResourceName(dividerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The outermost fallback: icon was not found, so nothing else was looked up.
        String resourceName = view.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the form without attaching it, then adds it to parent if asked. parent must be
     * non-null when attachToParent is true. The view is attached before bind runs, so a missing
     * required view throws after attachment.
     */
    @NonNull
    public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.editForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
