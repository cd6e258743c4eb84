/*
 * Binds the sales screen, where only the receipt details view and the receipt title view are
 * required. Every other child is looked up and stored even when absent, so its field may hold
 * null. inflate creates the tree and optionally attaches it, then bind resolves all IDs. bind
 * throws a NullPointerException with the resource name only for the two required ones. Callers
 * must null-check the other fields before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonView;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView;
import com.valsalia.presentantion.sale.sales.receipt.title.CurrentReceiptTitleView;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonsView;

import resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Представляет экран {@link LayoutIds#salesScreen}.
 * Обязательны только детали и заголовок чека, остальные view могут отсутствовать.
 */
public final class SalesScreenBinding2 implements ViewBinding {
    /**
     * Kept as a plain View: bind never casts the root, so any view type is accepted.
     */
    private final View rootView;

    public final CustomerButtonView customerButtonView;
    /**
     * Filled from the view with ID backButton, looked up as an ImageView; null if that ID is not
     * found.
     */
    public final ImageView imageView;
    public final ReceiptActionButtonView receiptActionButtonView;
    public final CurrentReceiptDetailsView receiptDetailsView;
    /**
     * Both may be null; they come from the receiptDivider and receiptSpacer IDs.
     */
    public final View dividerView, spacerView;
    public final CurrentReceiptTitleView receiptTitleView;
    public final ImageView receiptImageView;
    public final ReceiptButtonsView receiptButtonsView;
    public final ConstraintLayout contentLayout;
    /**
     * May be null; its absence is not an error for this layout.
     */
    public final Toolbar toolbar;
    /**
     * From the totalText and subtotalText IDs; either may be null.
     */
    public final TextView totalText, subtotalText;

    private SalesScreenBinding2(final View rootView, final CustomerButtonView customerButtonView,
            final ImageView imageView,
            final ReceiptActionButtonView receiptActionButtonView,
            final CurrentReceiptDetailsView receiptDetailsView,
            final View dividerView, final View spacerView,
            final CurrentReceiptTitleView receiptTitleView,
            final ImageView receiptImageView, final ReceiptButtonsView receiptButtonsView,
            final ConstraintLayout contentLayout,
            final Toolbar toolbar, final TextView totalText, final TextView subtotalText) {
        this.rootView = rootView;
        this.customerButtonView = customerButtonView;
        this.imageView = imageView;
        this.receiptActionButtonView = receiptActionButtonView;
        this.receiptDetailsView = receiptDetailsView;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
        this.receiptTitleView = receiptTitleView;
        this.receiptImageView = receiptImageView;
        this.receiptButtonsView = receiptButtonsView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.totalText = totalText;
        this.subtotalText = subtotalText;
    }

    @Override public View getRoot() { return rootView; }

    public static
    SalesScreenBinding2 bind(final View rootView) {
        // The three lookups before the details view are optional: a null result is stored as is,
        // with no exception.
        final CustomerButtonView customerButtonView = ViewBindings.findChildViewById(rootView, ResourceIds.customerButton);
        final ImageView image = ViewBindings.findChildViewById(rootView, ResourceIds.backButton);
        final ReceiptActionButtonView actionButton = ViewBindings.findChildViewById(rootView, ResourceIds.receiptActionButton);
        // First required check. If the details view is missing, the exception is thrown before the
        // title view is looked up.
        final CurrentReceiptDetailsView detailsView = ViewBindings.findChildViewById(rootView, ResourceIds.receiptDetails);
        if (detailsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.receiptDetails)));
        }
        final View divider = ViewBindings.findChildViewById(rootView, ResourceIds.receiptDivider);
        final View spacer = ViewBindings.findChildViewById(rootView, ResourceIds.receiptSpacer);
        // Second and last required check. Once it passes, bind cannot fail on a missing child.
        final CurrentReceiptTitleView titleView = ViewBindings.findChildViewById(rootView, ResourceIds.receiptTitle);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.receiptTitle)));
        }
        // The remaining six lookups are optional; a missing one leaves its field null instead of
        // throwing.
        final ImageView receiptImage = ViewBindings.findChildViewById(rootView, ResourceIds.receiptImage);
        final ReceiptButtonsView receiptButtonsView = ViewBindings.findChildViewById(rootView, ResourceIds.receiptButtons);
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, ResourceIds.receiptLayout);
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, ResourceIds.toolbar);
        final TextView totalText = ViewBindings.findChildViewById(rootView, ResourceIds.totalText);
        final TextView subtotalText = ViewBindings.findChildViewById(rootView, ResourceIds.subtotalText);
        return new SalesScreenBinding2(rootView, customerButtonView, image, actionButton, detailsView, divider, spacer, titleView, receiptImage, receiptButtonsView, contentLayout, toolbar, totalText, subtotalText);
    }

    public static
    SalesScreenBinding2 inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean b) {
        // attachToRoot is false so parent only provides layout params; with b true the view is
        // added explicitly and parent must be non-null.
        final View rootView = inflater.inflate(LayoutIds.salesScreen, parent, false);
        if (b) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
