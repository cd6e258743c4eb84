package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the current_receipt layout. */
public final class CurrentReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout detailsDismissView;

  @NonNull
  public final LinearLayout detailsOutsideView;

  @NonNull
  public final ImageView detailsToggleImageView;

  @NonNull
  public final LinearLayout detailsToggleView;

  @NonNull
  public final Button paymentButton;

  @NonNull
  public final ImageView receiptActionButton;

  @NonNull
  public final LinearLayout receiptDetailsView;

  @NonNull
  public final LinearLayout receiptHeaderView;

  @NonNull
  public final LinearLayout receiptItemsView;

  @NonNull
  public final TextView totalTextView;

  private CurrentReceiptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout detailsContainer, @NonNull LinearLayout detailsDismissView, @NonNull LinearLayout detailsOutsideView, @NonNull ImageView detailsToggleImageView, @NonNull LinearLayout detailsToggleView, @NonNull Button paymentButton, @NonNull ImageView receiptActionButton, @NonNull LinearLayout receiptDetailsView, @NonNull LinearLayout receiptHeaderView, @NonNull LinearLayout receiptItemsView, @NonNull TextView totalTextView) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.detailsDismissView = detailsDismissView;
    this.detailsOutsideView = detailsOutsideView;
    this.detailsToggleImageView = detailsToggleImageView;
    this.detailsToggleView = detailsToggleView;
    this.paymentButton = paymentButton;
    this.receiptActionButton = receiptActionButton;
    this.receiptDetailsView = receiptDetailsView;
    this.receiptHeaderView = receiptHeaderView;
    this.receiptItemsView = receiptItemsView;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.details_dismiss_view;
      LinearLayout detailsDismissView = ViewBindings.findChildViewById(rootView, id);
      if (detailsDismissView == null) {
        break missingId;
      }

      id = R.id.details_outside_view;
      LinearLayout detailsOutsideView = ViewBindings.findChildViewById(rootView, id);
      if (detailsOutsideView == null) {
        break missingId;
      }

      id = R.id.details_toggle_image_view;
      ImageView detailsToggleImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailsToggleImageView == null) {
        break missingId;
      }

      id = R.id.details_toggle_view;
      LinearLayout detailsToggleView = ViewBindings.findChildViewById(rootView, id);
      if (detailsToggleView == null) {
        break missingId;
      }

      id = R.id.payment_button;
      Button paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.receipt_action_button;
      ImageView receiptActionButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptActionButton == null) {
        break missingId;
      }

      id = R.id.receipt_details_view;
      LinearLayout receiptDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailsView == null) {
        break missingId;
      }

      id = R.id.receipt_header_view;
      LinearLayout receiptHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (receiptHeaderView == null) {
        break missingId;
      }

      id = R.id.receipt_items_view;
      LinearLayout receiptItemsView = ViewBindings.findChildViewById(rootView, id);
      if (receiptItemsView == null) {
        break missingId;
      }

      id = R.id.total_text_view;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      return new CurrentReceiptBinding((LinearLayout) rootView, detailsContainer, detailsDismissView, detailsOutsideView, detailsToggleImageView, detailsToggleView, paymentButton, receiptActionButton, receiptDetailsView, receiptHeaderView, receiptItemsView, totalTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
