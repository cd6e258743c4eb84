package com.valsalia.sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the cash_accounting layout. */
public final class CashAccountingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContribute;

  @NonNull
  public final Button btnTakeAway;

  @NonNull
  public final CheckBox cbPrintOnFiscalRegister;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etSum;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final FrameLayout setFragment;

  private CashAccountingBinding(@NonNull LinearLayout rootView, @NonNull Button btnContribute, @NonNull Button btnTakeAway, @NonNull CheckBox cbPrintOnFiscalRegister, @NonNull EditText etComment, @NonNull EditText etSum, @NonNull LinearLayout historyContainer, @NonNull RecyclerView rvHistory, @NonNull FrameLayout setFragment) {
    this.rootView = rootView;
    this.btnContribute = btnContribute;
    this.btnTakeAway = btnTakeAway;
    this.cbPrintOnFiscalRegister = cbPrintOnFiscalRegister;
    this.etComment = etComment;
    this.etSum = etSum;
    this.historyContainer = historyContainer;
    this.rvHistory = rvHistory;
    this.setFragment = setFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashAccountingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashAccountingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cash_accounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashAccountingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_contribute;
      Button btnContribute = ViewBindings.findChildViewById(rootView, id);
      if (btnContribute == null) {
        break missingId;
      }

      id = R.id.btn_take_away;
      Button btnTakeAway = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeAway == null) {
        break missingId;
      }

      id = R.id.cb_print_on_fiscal_register;
      CheckBox cbPrintOnFiscalRegister = ViewBindings.findChildViewById(rootView, id);
      if (cbPrintOnFiscalRegister == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_sum;
      EditText etSum = ViewBindings.findChildViewById(rootView, id);
      if (etSum == null) {
        break missingId;
      }

      id = R.id.history_container;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.set_fragment;
      FrameLayout setFragment = ViewBindings.findChildViewById(rootView, id);
      if (setFragment == null) {
        break missingId;
      }

      return new CashAccountingBinding((LinearLayout) rootView, btnContribute, btnTakeAway, cbPrintOnFiscalRegister, etComment, etSum, historyContainer, rvHistory, setFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
