package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the detailed_item layout. */
public final class DetailedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup amountGroup;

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
  public final RadioGroup tipsGroup;

  @NonNull
  public final EditText tipsInput;

  @NonNull
  public final TextView tipsLabelView;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final TextView titleView;

  private DetailedItemBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup amountGroup, @NonNull EditText amountInput, @NonNull TextView amountLabelView, @NonNull TextView amountView, @NonNull ImageView iconView, @NonNull LinearLayout selectionView, @NonNull RadioGroup tipsGroup, @NonNull EditText tipsInput, @NonNull TextView tipsLabelView, @NonNull TextView tipsView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.amountGroup = amountGroup;
    this.amountInput = amountInput;
    this.amountLabelView = amountLabelView;
    this.amountView = amountView;
    this.iconView = iconView;
    this.selectionView = selectionView;
    this.tipsGroup = tipsGroup;
    this.tipsInput = tipsInput;
    this.tipsLabelView = tipsLabelView;
    this.tipsView = tipsView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detailed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_group;
      RadioGroup amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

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

      id = R.id.tips_group;
      RadioGroup tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      id = R.id.tips_input;
      EditText tipsInput = ViewBindings.findChildViewById(rootView, id);
      if (tipsInput == null) {
        break missingId;
      }

      id = R.id.tips_label_view;
      TextView tipsLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tipsLabelView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DetailedItemBinding((LinearLayout) rootView, amountGroup, amountInput, amountLabelView, amountView, iconView, selectionView, tipsGroup, tipsInput, tipsLabelView, tipsView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
