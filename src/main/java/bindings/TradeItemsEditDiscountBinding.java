package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the trade_items_edit_discount layout. */
public final class TradeItemsEditDiscountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton amountOption;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final RadioGroup optionsRadioGroup;

  @NonNull
  public final RadioButton percentageOption;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText valueEditText;

  private TradeItemsEditDiscountBinding(@NonNull FrameLayout rootView, @NonNull RadioButton amountOption, @NonNull ImageButton backButton, @NonNull LinearLayout contentLayout, @NonNull Button deleteButton, @NonNull TextView helpText, @NonNull LinearLayout infoLayout, @NonNull TextInputEditText nameEditText, @NonNull TextInputLayout nameLayout, @NonNull RadioGroup optionsRadioGroup, @NonNull RadioButton percentageOption, @NonNull FrameLayout progressLayout, @NonNull Button saveButton, @NonNull TextView title, @NonNull TextInputEditText valueEditText) {
    this.rootView = rootView;
    this.amountOption = amountOption;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.deleteButton = deleteButton;
    this.helpText = helpText;
    this.infoLayout = infoLayout;
    this.nameEditText = nameEditText;
    this.nameLayout = nameLayout;
    this.optionsRadioGroup = optionsRadioGroup;
    this.percentageOption = percentageOption;
    this.progressLayout = progressLayout;
    this.saveButton = saveButton;
    this.title = title;
    this.valueEditText = valueEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemsEditDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeItemsEditDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_items_edit_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeItemsEditDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountOption;
      RadioButton amountOption = ViewBindings.findChildViewById(rootView, id);
      if (amountOption == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.options_radio_group;
      RadioGroup optionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsRadioGroup == null) {
        break missingId;
      }

      id = R.id.percentageOption;
      RadioButton percentageOption = ViewBindings.findChildViewById(rootView, id);
      if (percentageOption == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_edit_text;
      TextInputEditText valueEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      return new TradeItemsEditDiscountBinding((FrameLayout) rootView, amountOption, backButton, contentLayout, deleteButton, helpText, infoLayout, nameEditText, nameLayout, optionsRadioGroup, percentageOption, progressLayout, saveButton, title, valueEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
