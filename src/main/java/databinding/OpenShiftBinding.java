package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the open_shift layout. */
public final class OpenShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final EditText etSum;

  @NonNull
  public final Button openShiftButton;

  @NonNull
  public final View setHandler;

  @NonNull
  public final Button skipButton;

  private OpenShiftBinding(@NonNull LinearLayout rootView, @NonNull TextView amount, @NonNull EditText etSum, @NonNull Button openShiftButton, @NonNull View setHandler, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.amount = amount;
    this.etSum = etSum;
    this.openShiftButton = openShiftButton;
    this.setHandler = setHandler;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenShiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenShiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.et_sum;
      EditText etSum = ViewBindings.findChildViewById(rootView, id);
      if (etSum == null) {
        break missingId;
      }

      id = R.id.open_shift_button;
      Button openShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (openShiftButton == null) {
        break missingId;
      }

      id = R.id.set_handler;
      View setHandler = ViewBindings.findChildViewById(rootView, id);
      if (setHandler == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new OpenShiftBinding((LinearLayout) rootView, amount, etSum, openShiftButton, setHandler, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
