package bindings;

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

/** View binding for the compact_item layout. */
public final class CompactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView amountLabelView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout selectionView;

  @NonNull
  public final TextView titleView;

  private CompactItemBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput, @NonNull TextView amountLabelView, @NonNull TextView amountView, @NonNull ImageView iconView, @NonNull LinearLayout selectionView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountLabelView = amountLabelView;
    this.amountView = amountView;
    this.iconView = iconView;
    this.selectionView = selectionView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_label_view;
      TextView amountLabelView = ViewBindings.findChildViewById(rootView, id);
      if (amountLabelView == null) {
        break missingId;
      }

      id = R.id.amount_view;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.selection_view;
      LinearLayout selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CompactItemBinding((LinearLayout) rootView, amountInput, amountLabelView, amountView, iconView, selectionView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
