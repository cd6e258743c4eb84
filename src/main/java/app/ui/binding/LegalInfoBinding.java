/*
 * Binds the legal information layout: a LinearLayout root holding an image button, three legal
 * item views, a toolbar and a header text, all required. inflate creates the layout and delegates
 * to bind. bind checks each child in turn and builds the binding only when all six are present;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.support.LegalItemView;

public final class LegalInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final ImageButton actionButton;
    @NonNull
    public final LegalItemView itemView;
    @NonNull
    public final LegalItemView itemView2;
    @NonNull
    public final LegalItemView itemView3;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    private LegalInfoBinding(@NonNull LinearLayout rootView,
                          @NonNull ImageButton actionButton, @NonNull LegalItemView itemView,
                          @NonNull LegalItemView itemView2, @NonNull LegalItemView itemView3,
                          @NonNull Toolbar toolbar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.itemView = itemView;
        this.itemView2 = itemView2;
        this.itemView3 = itemView3;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * When attachToParent is true, the inflated root is added to parent, which must then be
     * non-null.
     */
    public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.legal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * The checks run in the order action_button, legal_item_1, legal_item_2, legal_item_3,
     * toolbar, header_text, and only the first null is reported. A layout missing both
     * legal_item_2 and toolbar therefore reports legal_item_2.
     */
    public static LegalInfoBinding bind(@NonNull View rootView) {
        int id = ResourceIds.action_button;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.legal_item_1;
            LegalItemView itemView = ViewBindings.findChildViewById(rootView, id);
            if (itemView != null) {
                id = ResourceIds.legal_item_2;
                LegalItemView itemView2 = ViewBindings.findChildViewById(rootView, id);
                if (itemView2 != null) {
                    id = ResourceIds.legal_item_3;
                    LegalItemView itemView3 = ViewBindings.findChildViewById(rootView, id);
                    if (itemView3 != null) {
                        id = ResourceIds.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The titleText field is bound from the header_text id.
                            id = ResourceIds.header_text;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // The root is cast to LinearLayout only after every child is
                                // found, so a wrong root type surfaces as a ClassCastException
                                // rather than a missing-view error.
                                return new LegalInfoBinding((LinearLayout) rootView, actionButton,
                                                        itemView, itemView2, itemView3, toolbar, titleText);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup failed, because the fall-through skips every later
        // assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
