package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the popup_customer_actions layout. */
public final class PopupCustomerActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button removeCustomerButton;

  private PopupCustomerActionsBinding(@NonNull LinearLayout rootView, @NonNull Button removeCustomerButton) {
    this.rootView = rootView;
    this.removeCustomerButton = removeCustomerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomerActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomerActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_customer_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomerActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.remove_customer_button;
      Button removeCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCustomerButton == null) {
        break missingId;
      }

      return new PopupCustomerActionsBinding((LinearLayout) rootView, removeCustomerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
