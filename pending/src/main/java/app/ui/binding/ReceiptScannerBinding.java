/*
 * Wraps the receipt scanner layout so callers reach its views through typed fields instead of
 * repeated lookups. inflate builds the layout and hands its root to bind. bind looks up each child
 * by resource id, stops at the first missing required view and throws, and otherwise passes every
 * view to the private constructor. The flash-off, flash-on and help images, the barcode view and
 * the toolbar are required. The clean icon, action button, message and title texts and the content
 * layout are taken as found and can be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView;

public final class ReceiptScannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    public final ImageView cleanIconView;
    public final ImageView flashOffImageView;
    public final ImageView flashOnImageView;
    public final ImageView helpImageView;
    @Nullable
    public final ReceiptActionButtonView actionButton;
    public final LinearLayout linearLayout;
    @Nullable
    public final TextView messageTextView;
    // The root layout itself, exposed under its own id.
    public final LinearLayout scannerFrame;
    @NonNull
    public final DecoratedBarcodeView scannerView;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    public final TextView titleTextView;
    private ReceiptScannerBinding(@NonNull LinearLayout rootView, @Nullable ImageView cleanIconView,
                              ImageView flashOffImageView, ImageView flashOnImageView,
                              ImageView helpImageView, @Nullable ReceiptActionButtonView actionButton,
                              LinearLayout linearLayout, @Nullable TextView messageTextView,
                              @NonNull DecoratedBarcodeView scannerView, LinearLayout scannerFrame,
                              @NonNull Toolbar toolbar, @Nullable TextView titleTextView) {
        this.rootView = rootView;
        this.cleanIconView = cleanIconView;
        this.flashOffImageView = flashOffImageView;
        this.flashOnImageView = flashOnImageView;
        this.helpImageView = helpImageView;
        this.actionButton = actionButton;
        this.linearLayout = linearLayout;
        this.messageTextView = messageTextView;
        this.scannerFrame = scannerFrame;
        this.scannerView = scannerView;
        this.toolbar = toolbar;
        this.titleTextView = titleTextView;
    }
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static ReceiptScannerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters for the
        // root, while the add below decides attachment, so bind runs on the finished tree whether
        // or not it was attached.
        View root = inflater.inflate(LayoutIds2.receipt_scanner, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attaching requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Looks children up in a fixed order, and id is reassigned just before each required lookup so
     * that a null result leaves the failing id for the exception. For example, if flash_on_icon is
     * absent, the chain falls through with id set to flash_on_icon and the exception names it.
     */
    public static ReceiptScannerBinding bind(@NonNull View rootView) {
        ImageView cleanIconView = ViewBindings.findChildViewById(rootView, ResourceIds.clean_icon);
        // The view with id icon_view_1 is bound as the flash-off image.
        int id = ResourceIds.icon_view_1;
        ImageView flashOffImageView = ViewBindings.findChildViewById(rootView, id);
        if (flashOffImageView != null) {
            id = ResourceIds.flash_on_icon;
            ImageView flashOnImageView = ViewBindings.findChildViewById(rootView, id);
            if (flashOnImageView != null) {
                id = ResourceIds.help_icon;
                ImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
                if (helpImageView != null) {
                    // The action button and message text are looked up without a check and may be
                    // null. Their ids are never written to id, so they can never be reported as
                    // missing.
                    ReceiptActionButtonView actionButton = ViewBindings.findChildViewById(rootView,
                            ResourceIds.receipt_action_button);
                    TextView messageTextView = ViewBindings.findChildViewById(rootView, ResourceIds.message_text);
                    id = ResourceIds.barcode_scanner;
                    DecoratedBarcodeView scannerView = ViewBindings.findChildViewById(rootView, id);
                    if (scannerView != null) {
                        id = ResourceIds.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            TextView titleTextView = ViewBindings.findChildViewById(rootView, ResourceIds.toolbar_title);
                            // content_layout is likewise unchecked, so linearLayout is null when
                            // the layout lacks it.
                            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, ResourceIds.content_layout);
                            // The root itself is cast rather than looked up, and it serves as both
                            // the binding root and scannerFrame. A root that is not a LinearLayout
                            // fails here with a ClassCastException.
                            LinearLayout scannerFrame = (LinearLayout) rootView;
                            return new ReceiptScannerBinding(scannerFrame, cleanIconView,
                                                             flashOffImageView, flashOnImageView, helpImageView, actionButton,
                                                             linearLayout, messageTextView,
                                                             scannerView, scannerFrame,
                                                             toolbar, titleTextView);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the last id tried, which is
        // the first required view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
