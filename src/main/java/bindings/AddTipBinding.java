package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.TipsPresetView;

/** View binding for the add_tip layout. */
public final class AddTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonCustomTip;

  @NonNull
  public final Button buttonNoTip;

  @NonNull
  public final Button buttonSkipTip;

  @NonNull
  public final LinearLayout customTipLayout;

  @NonNull
  public final LinearLayout customTipSection;

  @NonNull
  public final EditText inputTipAmount;

  @NonNull
  public final RecyclerView listTipPresets;

  @NonNull
  public final View presetsDivider;

  @NonNull
  public final TextView textTipInfo;

  @NonNull
  public final TextView textTipRange;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTotalAmount;

  @Nullable
  public final TipsPresetView tipsPresetView;

  private AddTipBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBack, @NonNull Button buttonCustomTip, @NonNull Button buttonNoTip, @NonNull Button buttonSkipTip, @NonNull LinearLayout customTipLayout, @NonNull LinearLayout customTipSection, @NonNull EditText inputTipAmount, @NonNull RecyclerView listTipPresets, @NonNull View presetsDivider, @NonNull TextView textTipInfo, @NonNull TextView textTipRange, @NonNull TextView textTitle, @NonNull TextView textTotalAmount, @Nullable TipsPresetView tipsPresetView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCustomTip = buttonCustomTip;
    this.buttonNoTip = buttonNoTip;
    this.buttonSkipTip = buttonSkipTip;
    this.customTipLayout = customTipLayout;
    this.customTipSection = customTipSection;
    this.inputTipAmount = inputTipAmount;
    this.listTipPresets = listTipPresets;
    this.presetsDivider = presetsDivider;
    this.textTipInfo = textTipInfo;
    this.textTipRange = textTipRange;
    this.textTitle = textTitle;
    this.textTotalAmount = textTotalAmount;
    this.tipsPresetView = tipsPresetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_custom_tip;
      Button buttonCustomTip = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomTip == null) {
        break missingId;
      }

      id = R.id.button_no_tip;
      Button buttonNoTip = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoTip == null) {
        break missingId;
      }

      id = R.id.button_skip_tip;
      Button buttonSkipTip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipTip == null) {
        break missingId;
      }

      id = R.id.custom_tip_layout;
      LinearLayout customTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTipLayout == null) {
        break missingId;
      }

      id = R.id.custom_tip_section;
      LinearLayout customTipSection = ViewBindings.findChildViewById(rootView, id);
      if (customTipSection == null) {
        break missingId;
      }

      id = R.id.input_tip_amount;
      EditText inputTipAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputTipAmount == null) {
        break missingId;
      }

      id = R.id.list_tip_presets;
      RecyclerView listTipPresets = ViewBindings.findChildViewById(rootView, id);
      if (listTipPresets == null) {
        break missingId;
      }

      id = R.id.presets_divider;
      View presetsDivider = ViewBindings.findChildViewById(rootView, id);
      if (presetsDivider == null) {
        break missingId;
      }

      id = R.id.text_tip_info;
      TextView textTipInfo = ViewBindings.findChildViewById(rootView, id);
      if (textTipInfo == null) {
        break missingId;
      }

      id = R.id.text_tip_range;
      TextView textTipRange = ViewBindings.findChildViewById(rootView, id);
      if (textTipRange == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_total_amount;
      TextView textTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      // Optional: a layout may list the presets in listTipPresets alone.
      TipsPresetView tipsPresetView = ViewBindings.findChildViewById(rootView, R.id.tips_preset_view);

      return new AddTipBinding((LinearLayout) rootView, buttonBack, buttonCustomTip, buttonNoTip, buttonSkipTip, customTipLayout, customTipSection, inputTipAmount, listTipPresets, presetsDivider, textTipInfo, textTipRange, textTitle, textTotalAmount, tipsPresetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
