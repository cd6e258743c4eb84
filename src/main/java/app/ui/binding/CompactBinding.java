package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the compact layout. */
public final class CompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView titleView;

  private CompactBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @NonNull TextView amountLabel, @NonNull TextView amountText, @NonNull ImageView iconView, @NonNull ImageView selectedIndicator, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountLabel = amountLabel;
    this.amountText = amountText;
    this.iconView = iconView;
    this.selectedIndicator = selectedIndicator;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CompactBinding((LinearLayout) rootView, amountInput, amountLabel, amountText, iconView, selectedIndicator, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
