/*
 * Gathers the views of a tips panel layout into typed fields so callers can read and wire them
 * directly. inflate builds the tree from the tips layout and passes its root to bind. bind looks
 * up fifteen required children and two optional ones, the preset view and the list. A missing
 * required child stops bind at once with an exception naming it. The optional ones are stored as
 * null when absent, so code using tipsPresets or tipsList must check for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.sale.custom.TipsPresetView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class TipsPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText amountEdit;

    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final AppCompatTextView noteText;

    /**
     * Typed as plain View, so bind accepts a view of any class under this id without a cast
     * failure; separator is typed the same way.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    /**
     * Null when the layout has no view with this id, because bind skips the existence check here
     * as it does for tipsList.
     */
    @Nullable
    public final TipsPresetView tipsPresets;

    @Nullable
    public final RecyclerView tipsList;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final Toolbar toolbar;

    private TipsPanelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText amountEdit,
            @NonNull AppCompatTextView amountText, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull ImageButton closeButton,
            @NonNull Button actionButton, @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout, @NonNull AppCompatTextView noteText,
            @NonNull View divider, @NonNull View separator, @Nullable TipsPresetView tipsPresets,
            @Nullable RecyclerView tipsList, @NonNull AppCompatTextView titleText,
            @NonNull TextInputLayout inputLayout, @NonNull TextView totalText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.amountEdit = amountEdit;
        this.amountText = amountText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.noteText = noteText;
        this.divider = divider;
        this.separator = separator;
        this.tipsPresets = tipsPresets;
        this.tipsList = tipsList;
        this.titleText = titleText;
        this.inputLayout = inputLayout;
        this.totalText = totalText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root. bind's cast guarantees the type, and a root of another
        // class fails there instead.
        return rootView;
    }

    @NonNull
    public static TipsPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent.
        // addView then attaches it only on request, and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds2.tipsPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipsPanelBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // The lookup order decides which id is reported when several are absent. With cancelButton
        // and noteText both missing, the exception names cancelButton, whose check runs second,
        // while noteText's runs last.
        missingId: {
            id = ResourceIds.tipsTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.tipsConfirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.iconButton;
            // Shares the iconButton id with the other layouts. In this layout the view under it
            // must be an ImageButton for the typed assignment to succeed.
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.tipsActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.leftLayout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = ResourceIds.rightLayout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.amountEdit;
            AppCompatEditText amountEdit = ViewBindings.findChildViewById(rootView, id);
            if (amountEdit == null) {
                break missingId;
            }

            id = ResourceIds.amountText;
            AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            // This lookup does not change id. If inputLayout below is missing, the exception
            // reports inputLayout and not the list.
            RecyclerView tipsList = ViewBindings.findChildViewById(rootView, ResourceIds.tipsList);

            id = ResourceIds.tipsInputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ResourceIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Optional like tipsList, so a null result is stored rather than rejected, and id
            // still holds the separator's id.
            TipsPresetView tipsPresets = ViewBindings.findChildViewById(rootView, ResourceIds.tipsPresets);

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.totalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ResourceIds.noteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // Reached only when all fifteen required views were found. The arguments follow the
            // constructor's parameter order, not the lookup order.
            return new TipsPanelBinding((LinearLayout) rootView, amountEdit, amountText, cancelButton,
                    confirmButton, closeButton, actionButton, leftLayout, rightLayout, noteText, divider,
                    separator, tipsPresets, tipsList, titleText, inputLayout, totalText, toolbar);
        }
        // getResourceName turns the id left by the break into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
