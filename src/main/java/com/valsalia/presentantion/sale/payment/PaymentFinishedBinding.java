package com.valsalia.presentantion.sale.payment;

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

/** View binding for the payment_finished layout. */
public final class PaymentFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout breakdownRow;

  @NonNull
  public final TextView changeTitle;

  @NonNull
  public final TextView changeValue;

  @NonNull
  public final LinearLayout changeView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout emailErrorView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final View emailReceipt;

  @NonNull
  public final View emailSent;

  @NonNull
  public final Button japaneseReceiptButton;

  @NonNull
  public final Button printButton;

  @NonNull
  public final Button printReceiptButton;

  @NonNull
  public final Button printReceiptViewButton2;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  private PaymentFinishedBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull LinearLayout breakdownRow, @NonNull TextView changeTitle, @NonNull TextView changeValue, @NonNull LinearLayout changeView, @NonNull Button doneButton, @NonNull LinearLayout emailErrorView, @NonNull EditText emailInput, @NonNull View emailReceipt, @NonNull View emailSent, @NonNull Button japaneseReceiptButton, @NonNull Button printButton, @NonNull Button printReceiptButton, @NonNull Button printReceiptViewButton2, @NonNull Button sendButton, @NonNull TextView subtitleText, @NonNull TextView summaryText, @NonNull TextView tipsText, @NonNull TextView titleText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.breakdownRow = breakdownRow;
    this.changeTitle = changeTitle;
    this.changeValue = changeValue;
    this.changeView = changeView;
    this.doneButton = doneButton;
    this.emailErrorView = emailErrorView;
    this.emailInput = emailInput;
    this.emailReceipt = emailReceipt;
    this.emailSent = emailSent;
    this.japaneseReceiptButton = japaneseReceiptButton;
    this.printButton = printButton;
    this.printReceiptButton = printReceiptButton;
    this.printReceiptViewButton2 = printReceiptViewButton2;
    this.sendButton = sendButton;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFinishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFinishedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.breakdown_row;
      LinearLayout breakdownRow = ViewBindings.findChildViewById(rootView, id);
      if (breakdownRow == null) {
        break missingId;
      }

      id = R.id.change_title;
      TextView changeTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeTitle == null) {
        break missingId;
      }

      id = R.id.change_value;
      TextView changeValue = ViewBindings.findChildViewById(rootView, id);
      if (changeValue == null) {
        break missingId;
      }

      id = R.id.change_view;
      LinearLayout changeView = ViewBindings.findChildViewById(rootView, id);
      if (changeView == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.email_error_view;
      LinearLayout emailErrorView = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorView == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_receipt;
      View emailReceipt = ViewBindings.findChildViewById(rootView, id);
      if (emailReceipt == null) {
        break missingId;
      }

      id = R.id.email_sent;
      View emailSent = ViewBindings.findChildViewById(rootView, id);
      if (emailSent == null) {
        break missingId;
      }

      id = R.id.japanese_receipt_button;
      Button japaneseReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (japaneseReceiptButton == null) {
        break missingId;
      }

      id = R.id.print_button;
      Button printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.print_receipt_button;
      Button printReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (printReceiptButton == null) {
        break missingId;
      }

      id = R.id.print_receipt_view_button2;
      Button printReceiptViewButton2 = ViewBindings.findChildViewById(rootView, id);
      if (printReceiptViewButton2 == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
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

      return new PaymentFinishedBinding((LinearLayout) rootView, amountText, breakdownRow, changeTitle, changeValue, changeView, doneButton, emailErrorView, emailInput, emailReceipt, emailSent, japaneseReceiptButton, printButton, printReceiptButton, printReceiptViewButton2, sendButton, subtitleText, summaryText, tipsText, titleText, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
