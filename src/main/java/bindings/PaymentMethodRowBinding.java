package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the item_payment_method_row layout. */
public final class PaymentMethodRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View methodBackground;

  @NonNull
  public final TextView methodName;

  @NonNull
  public final View rowClickArea;

  private PaymentMethodRowBinding(@NonNull FrameLayout rootView, @NonNull View methodBackground, @NonNull TextView methodName, @NonNull View rowClickArea) {
    this.rootView = rootView;
    this.methodBackground = methodBackground;
    this.methodName = methodName;
    this.rowClickArea = rowClickArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_method_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.method_background;
      View methodBackground = ViewBindings.findChildViewById(rootView, id);
      if (methodBackground == null) {
        break missingId;
      }

      id = R.id.method_name;
      TextView methodName = ViewBindings.findChildViewById(rootView, id);
      if (methodName == null) {
        break missingId;
      }

      id = R.id.row_click_area;
      View rowClickArea = ViewBindings.findChildViewById(rootView, id);
      if (rowClickArea == null) {
        break missingId;
      }

      return new PaymentMethodRowBinding((FrameLayout) rootView, methodBackground, methodName, rowClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
