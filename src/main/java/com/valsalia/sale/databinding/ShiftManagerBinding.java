package com.valsalia.sale.databinding;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ShiftSession;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.fragments.shift.ShiftManagerHandler;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Binding of the shift_manager layout for FrgShiftManager: the current shift's figures (opened at,
 * starting cash, cash payments and refunds, paid in and out, expected cash), shown only to those
 * allowed to view the shift, and the cash management and close shift buttons.
 */
public final class ShiftManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCashManagement;

  @NonNull
  public final Button btnCloseShift;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView tvOpened;

  @NonNull
  public final TextView tvOpenCash;

  @NonNull
  public final TextView tvPaidCash;

  @NonNull
  public final TextView tvRefundCash;

  @NonNull
  public final TextView tvContribute;

  @NonNull
  public final TextView tvTakeAway;

  @NonNull
  public final TextView tvExpectedCash;

  private ShiftManagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnCashManagement = rootView.findViewById(R.id.shift_manager_btn_cash_management);
    this.btnCloseShift = rootView.findViewById(R.id.shift_manager_btn_close_shift);
    this.details = rootView.findViewById(R.id.shift_manager_details);
    this.tvOpened = rootView.findViewById(R.id.shift_manager_tv_opened);
    this.tvOpenCash = rootView.findViewById(R.id.shift_manager_tv_open_cash);
    this.tvPaidCash = rootView.findViewById(R.id.shift_manager_tv_paid_cash);
    this.tvRefundCash = rootView.findViewById(R.id.shift_manager_tv_refund_cash);
    this.tvContribute = rootView.findViewById(R.id.shift_manager_tv_contribute);
    this.tvTakeAway = rootView.findViewById(R.id.shift_manager_tv_take_away);
    this.tvExpectedCash = rootView.findViewById(R.id.shift_manager_tv_expected_cash);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shift_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ShiftManagerBinding((LinearLayout) root);
  }

  /** Shows the figures of the shift the state holds. */
  public void setShift(@NonNull ShiftState shift) {
    ShiftSession session = shift.getSession();
    long opened = session.getTimestampShiftId();
    tvOpened.setText(opened > 0
        ? DateFormat.getDateFormat(rootView.getContext()).format(new Date(opened)) + " "
            + DateFormat.getTimeFormat(rootView.getContext()).format(new Date(opened))
        : "");
    tvOpenCash.setText(money(session.getOpenCash()));
    tvPaidCash.setText(money(session.getPaidCash()));
    tvRefundCash.setText(money(session.getRefundCash()));
    tvContribute.setText(money(session.getContributeAmount()));
    tvTakeAway.setText(money(session.getTakeAwayAmount()));
    tvExpectedCash.setText(money(session.getOpenCash() + session.getPaidCash() - session.getRefundCash()
        + session.getContributeAmount() - session.getTakeAwayAmount()));
  }

  /** Sends the buttons' clicks to the handler. */
  public void setHandler(@NonNull ShiftManagerHandler handler) {
    btnCashManagement.setOnClickListener(handler::onCashManagementClick);
    btnCloseShift.setOnClickListener(handler::onCloseShiftClick);
  }

  /** The figures show only to a user who may view the current shift. */
  public void setCanViewShift(@Nullable Boolean canView) {
    details.setVisibility(Boolean.TRUE.equals(canView) ? View.VISIBLE : View.GONE);
  }

  private static String money(long cents) {
    return BigDecimal.valueOf(cents, 2).toPlainString();
  }
}
