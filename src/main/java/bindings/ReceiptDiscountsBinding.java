package bindings;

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

/** View binding for the receipt_discounts layout. */
public final class ReceiptDiscountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView discountsList;

  @NonNull
  public final View locally;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RecyclerView taxList;

  @NonNull
  public final TextView title;

  private ReceiptDiscountsBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull ImageButton backButton, @NonNull ImageButton closeButton, @NonNull RecyclerView discountsList, @NonNull View locally, @NonNull Button saveButton, @NonNull RecyclerView taxList, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.discountsList = discountsList;
    this.locally = locally;
    this.saveButton = saveButton;
    this.taxList = taxList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptDiscountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptDiscountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.discounts_list;
      RecyclerView discountsList = ViewBindings.findChildViewById(rootView, id);
      if (discountsList == null) {
        break missingId;
      }

      id = R.id.locally;
      View locally = ViewBindings.findChildViewById(rootView, id);
      if (locally == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tax_list;
      RecyclerView taxList = ViewBindings.findChildViewById(rootView, id);
      if (taxList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReceiptDiscountsBinding((LinearLayout) rootView, actionButton, backButton, closeButton, discountsList, locally, saveButton, taxList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
