/*
 * Holds typed references to the views of the barcode scanner layout: a LinearLayout root with
 * back, flash and gallery buttons, a DecoratedBarcodeView and a status text. inflate builds the
 * view tree from the layout resource and hands it to bind. bind looks up each required child by id
 * and passes them to the private constructor, and it can also wrap a tree that was inflated
 * elsewhere. The fields are final and set once, so each binding refers to the tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class BarcodeScannerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final ImageButton galleryButton;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final TextView statusText;

  private BarcodeScannerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton flashButton, @NonNull ImageButton galleryButton,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.barcodeView = barcodeView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, then adds the root
   * itself when asked; with attachToParent true the parent must not be null, since addView is
   * called on it.
   */
  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Each lookup stores its id first, so when a check fails the break carries that id out to the
    // error message; for example, a missing flash button leaves the block with id equal to
    // ResourceIds.flash_button.
    missingId: {
      id = ResourceIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.flash_button;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = ResourceIds.gallery_button;
      ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = ResourceIds.barcode_view;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new BarcodeScannerBinding((LinearLayout) rootView, backButton, flashButton,
          galleryButton, barcodeView, statusText);
    }
    // Reached only after a break; the resource name turns the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
