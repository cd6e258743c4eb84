package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the product_scan layout. */
public final class ProductScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final Button manualEntryButton;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final DecoratedBarcodeView scanner;

  @NonNull
  public final Button switchCameraButton;

  private ProductScanBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull ImageView cameraIcon, @NonNull ImageButton closeButton, @NonNull ImageView flashButton, @NonNull Button manualEntryButton, @NonNull ImageView scanIcon, @NonNull DecoratedBarcodeView scanner, @NonNull Button switchCameraButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.cameraIcon = cameraIcon;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.manualEntryButton = manualEntryButton;
    this.scanIcon = scanIcon;
    this.scanner = scanner;
    this.switchCameraButton = switchCameraButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.manual_entry_button;
      Button manualEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (manualEntryButton == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.scanner;
      DecoratedBarcodeView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      Button switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      return new ProductScanBinding((LinearLayout) rootView, amountText, cameraIcon, closeButton, flashButton, manualEntryButton, scanIcon, scanner, switchCameraButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
