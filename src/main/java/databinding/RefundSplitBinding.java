package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the refund_split layout. */
public final class RefundSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView fullRefundInfo;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final TextView partialText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView returnedText;

  @NonNull
  public final TextView totalText;

  private RefundSplitBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button confirmButton, @NonNull TextView fullRefundInfo, @NonNull RecyclerView itemsRecycler, @NonNull TextView partialText, @NonNull TextView remainingText, @NonNull TextView returnedText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.fullRefundInfo = fullRefundInfo;
    this.itemsRecycler = itemsRecycler;
    this.partialText = partialText;
    this.remainingText = remainingText;
    this.returnedText = returnedText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refund_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundSplitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.full_refund_info;
      TextView fullRefundInfo = ViewBindings.findChildViewById(rootView, id);
      if (fullRefundInfo == null) {
        break missingId;
      }

      id = R.id.items_recycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.partial_text;
      TextView partialText = ViewBindings.findChildViewById(rootView, id);
      if (partialText == null) {
        break missingId;
      }

      id = R.id.remaining_text;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = R.id.returned_text;
      TextView returnedText = ViewBindings.findChildViewById(rootView, id);
      if (returnedText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new RefundSplitBinding((LinearLayout) rootView, backButton, confirmButton, fullRefundInfo, itemsRecycler, partialText, remainingText, returnedText, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
