package kr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the settings_pay_gate layout. */
public final class SettingsPayGateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final Button pairButton;

  @NonNull
  public final Button unpairButton;

  private SettingsPayGateBinding(@NonNull LinearLayout rootView, @NonNull TextView key, @NonNull Button pairButton, @NonNull Button unpairButton) {
    this.rootView = rootView;
    this.key = key;
    this.pairButton = pairButton;
    this.unpairButton = unpairButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPayGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPayGateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_pay_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPayGateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.pair_button;
      Button pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.unpair_button;
      Button unpairButton = ViewBindings.findChildViewById(rootView, id);
      if (unpairButton == null) {
        break missingId;
      }

      return new SettingsPayGateBinding((LinearLayout) rootView, key, pairButton, unpairButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
