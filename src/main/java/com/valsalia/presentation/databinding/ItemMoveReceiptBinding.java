package com.valsalia.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the item_move_receipt layout. */
public final class ItemMoveReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final CheckBox receiptCheck;

  @NonNull
  public final TextView receiptName;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final TextView receiptAmount;

  private ItemMoveReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView captionText, @NonNull RadioButton radio, @NonNull CheckBox receiptCheck, @NonNull TextView receiptName, @NonNull TextView merchantName, @NonNull TextView elapsedTime, @NonNull TextView receiptAmount) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.radio = radio;
    this.receiptCheck = receiptCheck;
    this.receiptName = receiptName;
    this.merchantName = merchantName;
    this.elapsedTime = elapsedTime;
    this.receiptAmount = receiptAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_move_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.receipt_check;
      CheckBox receiptCheck = ViewBindings.findChildViewById(rootView, id);
      if (receiptCheck == null) {
        break missingId;
      }

      id = R.id.receipt_name;
      TextView receiptName = ViewBindings.findChildViewById(rootView, id);
      if (receiptName == null) {
        break missingId;
      }

      id = R.id.merchant_name;
      TextView merchantName = ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.elapsed_time;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.receipt_amount;
      TextView receiptAmount = ViewBindings.findChildViewById(rootView, id);
      if (receiptAmount == null) {
        break missingId;
      }

      return new ItemMoveReceiptBinding((LinearLayout) rootView, captionText, radio, receiptCheck, receiptName, merchantName, elapsedTime, receiptAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
