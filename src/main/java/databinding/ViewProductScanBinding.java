package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the view_product_scan layout (a merge layout: its views are attached to the parent). */
public final class ViewProductScanBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView customerButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final LinearLayout scanView;

  @NonNull
  public final Button switchCameraButton;

  @NonNull
  public final Button ticketButton;

  private ViewProductScanBinding(@NonNull View rootView, @NonNull TextView amountText, @NonNull ImageButton closeButton, @NonNull ImageView customerButton, @NonNull ImageView flashButton, @NonNull ImageView frameImage, @NonNull LinearLayout scanView, @NonNull Button switchCameraButton, @NonNull Button ticketButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.closeButton = closeButton;
    this.customerButton = customerButton;
    this.flashButton = flashButton;
    this.frameImage = frameImage;
    this.scanView = scanView;
    this.switchCameraButton = switchCameraButton;
    this.ticketButton = ticketButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductScanBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_product_scan, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.customer_button;
      ImageView customerButton = ViewBindings.findChildViewById(rootView, id);
      if (customerButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.frame_image;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.scan_view;
      LinearLayout scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      Button switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.ticket_button;
      Button ticketButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketButton == null) {
        break missingId;
      }

      return new ViewProductScanBinding(rootView, amountText, closeButton, customerButton, flashButton, frameImage, scanView, switchCameraButton, ticketButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
