/*
 * Gives typed access to the barcode scanner screen: three image buttons, a DecoratedBarcodeView
 * from the journeyapps scanner library and a hint label inside a LinearLayout. inflate builds
 * LayoutIds2.scanner, optionally attaches it and calls bind. bind requires all five views in order
 * before calling the private constructor. The binding only holds references and does not start,
 * pause or configure the scanner.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/** Binding for the barcode scanner screen. */
public final class ScannerBinding implements ViewBinding {

    /**
     * The view given to bind, cast to LinearLayout after all lookups pass.
     */
    private final LinearLayout root;

    /**
     * Looked up by ResourceIds.leading_image, the same id the content panel and login form
     * bindings use for their first view.
     */
    public final ImageButton flashButton;
    public final ImageButton galleryButton;
    public final ImageButton backButton;
    /**
     * Holds only the reference; decoding and camera handling stay with the code that owns this
     * binding.
     */
    public final DecoratedBarcodeView scanner;
    public final TextView hint;

    /**
     * Private; bind calls it only after all five lookups succeed.
     */
    private ScannerBinding(@NonNull LinearLayout root,
                           @NonNull ImageButton flashButton,
                           @NonNull ImageButton galleryButton,
                           @NonNull ImageButton backButton,
                           @NonNull DecoratedBarcodeView scanner,
                           @NonNull TextView hint) {
        this.root = root;
        this.flashButton = flashButton;
        this.galleryButton = galleryButton;
        this.backButton = backButton;
        this.scanner = scanner;
        this.hint = hint;
    }

    @NonNull
    public static ScannerBinding bind(@NonNull View root) {
        // Lookups run flash, gallery, back, scanner, hint, with id set before each one so the
        // error names the first view missing.
        int id = ResourceIds.leading_image;
        ImageButton flashButton = (ImageButton) ViewBindings.findChildViewById(root, id);
        if (flashButton != null) {
            id = ResourceIds.gallery_button;
            ImageButton galleryButton = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (galleryButton != null) {
                id = ResourceIds.back_button;
                ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                if (backButton != null) {
                    // The scanner view is checked after all three buttons.
                    id = ResourceIds.barcode_scanner;
                    DecoratedBarcodeView scanner = (DecoratedBarcodeView) ViewBindings.findChildViewById(root, id);
                    if (scanner != null) {
                        id = ResourceIds.scanner_hint;
                        TextView hint = (TextView) ViewBindings.findChildViewById(root, id);
                        if (hint != null) {
                            // The root cast comes after every check, so a wrong root type fails
                            // with ClassCastException and not the missing-view message.
                            return new ScannerBinding((LinearLayout) root, flashButton, galleryButton,
                                    backButton, scanner, hint);
                        }
                    }
                }
            }
        }
        // Reached from any failed check, with id holding that lookup's resource id.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static ScannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only supplies layout params; the next line adds the view
        // when asked.
        View root = inflater.inflate(LayoutIds2.scanner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
