package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the add_tip_view layout. */
public final class AddTipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button customTipButton;

  @NonNull
  public final EditText customTipInput;

  @NonNull
  public final TextView customTipLabel;

  @NonNull
  public final EditText etCustomTip;

  @NonNull
  public final Button fullButton;

  @NonNull
  public final RecyclerView presetsRecycler;

  @NonNull
  public final TextView presetsTitle;

  @NonNull
  public final LinearLayout presetsView;

  @NonNull
  public final Button splitButton;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RadioGroup tipButtonsGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  private AddTipViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button customTipButton, @NonNull EditText customTipInput, @NonNull TextView customTipLabel, @NonNull EditText etCustomTip, @NonNull Button fullButton, @NonNull RecyclerView presetsRecycler, @NonNull TextView presetsTitle, @NonNull LinearLayout presetsView, @NonNull Button splitButton, @NonNull TextView statusLabel, @NonNull RadioGroup tipButtonsGroup, @NonNull TextView titleText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.customTipButton = customTipButton;
    this.customTipInput = customTipInput;
    this.customTipLabel = customTipLabel;
    this.etCustomTip = etCustomTip;
    this.fullButton = fullButton;
    this.presetsRecycler = presetsRecycler;
    this.presetsTitle = presetsTitle;
    this.presetsView = presetsView;
    this.splitButton = splitButton;
    this.statusLabel = statusLabel;
    this.tipButtonsGroup = tipButtonsGroup;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTipViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTipViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.custom_tip_button;
      Button customTipButton = ViewBindings.findChildViewById(rootView, id);
      if (customTipButton == null) {
        break missingId;
      }

      id = R.id.custom_tip_input;
      EditText customTipInput = ViewBindings.findChildViewById(rootView, id);
      if (customTipInput == null) {
        break missingId;
      }

      id = R.id.custom_tip_label;
      TextView customTipLabel = ViewBindings.findChildViewById(rootView, id);
      if (customTipLabel == null) {
        break missingId;
      }

      id = R.id.et_custom_tip;
      EditText etCustomTip = ViewBindings.findChildViewById(rootView, id);
      if (etCustomTip == null) {
        break missingId;
      }

      id = R.id.full_button;
      Button fullButton = ViewBindings.findChildViewById(rootView, id);
      if (fullButton == null) {
        break missingId;
      }

      id = R.id.presets_recycler;
      RecyclerView presetsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (presetsRecycler == null) {
        break missingId;
      }

      id = R.id.presets_title;
      TextView presetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (presetsTitle == null) {
        break missingId;
      }

      id = R.id.presets_view;
      LinearLayout presetsView = ViewBindings.findChildViewById(rootView, id);
      if (presetsView == null) {
        break missingId;
      }

      id = R.id.split_button;
      Button splitButton = ViewBindings.findChildViewById(rootView, id);
      if (splitButton == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.tip_buttons_group;
      RadioGroup tipButtonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipButtonsGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new AddTipViewBinding((LinearLayout) rootView, backButton, customTipButton, customTipInput, customTipLabel, etCustomTip, fullButton, presetsRecycler, presetsTitle, presetsView, splitButton, statusLabel, tipButtonsGroup, titleText, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
