/*
 * Pay-in and pay-out screen for the current shift. A price watcher enables both buttons only for a
 * non-empty, non-zero sum. Either button adds an entry to the AppState cash history and saves a
 * ShiftEvent when the shift id is positive. The save callback then enqueues a cash drawer open and
 * moves ShiftState's cash up or down by the event's amount.
 */
package com.valsalia.sale.fragments.shift;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.ShiftEventsAdapter;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.ShiftInOutCash;
import com.valsalia.sale.databinding.CashAccountingBinding;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;

public class FrgCashAccounting extends CommonFragment implements ShiftEvent.OnSaveFinishListener {

	/**
	 * Intent extra keys that FrgShiftManager.onCashAccounting reads; BTN_RESULT must hold a
	 * ShiftEvent.Type constant name.
	 */
	public static final String CASH_ACCOUNTING_BTN_RESULT = "cash_accounting_result";
	public static final String CASH_ACCOUNTING_SUM = "cash_accounting_sum";
	public static final String CASH_ACCOUNTING_COMMENT = "cash_accounting_comment";
	public static final String CASH_ACCOUNTING_PRINT = "cash_accounting_print_on_fiscal_register";

	private CashAccountingListener listener;
	private CashAccountingBinding binder;

	public static FrgCashAccounting newInstance() {
		return new FrgCashAccounting();
	}

	public void setListener(CashAccountingListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binder = CashAccountingBinding.inflate(inflater, container, false);
		binder.btnContribute.setOnClickListener(this::onContributeClick); binder.btnTakeAway.setOnClickListener(this::onTakeAwayClick);
		return binder.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// After each edit both buttons are re-evaluated: they are disabled for an empty field, for
		// "0.0" and for the app's zero price string.
		PriceTextWatcher priceWatcher = new PriceTextWatcher(binder.etSum, ResourceUtils.getInteger(R.integer.max_ware_price_length)) {

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String v = binder.etSum.getText().toString();
				binder.btnContribute.setEnabled(!v.isEmpty() && !v.equals("0.0") && !v.equals(CommonUtils.getZeroPriceString()));
				binder.btnTakeAway.setEnabled(!v.isEmpty() && !v.equals("0.0") && !v.equals(CommonUtils.getZeroPriceString()));
			}
		};
		// Zero is not allowed here. When the watcher reports a zero value, the field is emptied
		// with the watcher removed, so that setText does not re-enter it.
		priceWatcher.setZeroAllowed(false);
		priceWatcher.setZeroValueListener(new PriceTextWatcher.ZeroValueListener() {
			@Override
			public void onZeroValue() {
				binder.etSum.removeTextChangedListener(priceWatcher);
				binder.etSum.setText("");
				binder.etSum.addTextChangedListener(priceWatcher);
			}
		});
		binder.etSum.addTextChangedListener(priceWatcher);

		binder.rvHistory.setLayoutManager(new LinearLayoutManager(getActMain()));
		binder.rvHistory.setAdapter(new ShiftEventsAdapter(AppState.getInstance().getShiftInOutCashList()));
		binder.rvHistory.setNestedScrollingEnabled(false);

		// This first check only tests for emptiness; later edits go through the watcher's fuller
		// test.
		binder.btnContribute.setEnabled(!binder.etSum.getText().toString().isEmpty());
		binder.btnTakeAway.setEnabled(!binder.etSum.getText().toString().isEmpty());

		AnalyticHelper.get().logEvent("cash_management_screen", Bundle.EMPTY);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (!ShiftState.getInstance().isEnabled()) {
			getActMain().showHomeScreen();
		}
	}

	/**
	 * An empty field does nothing. A zero or negative sum adds no history entry, and a shift id of
	 * 0 or less saves no event. The history and field reset below still run in those cases. The
	 * shift id is narrowed to int for the history entry.
	 */
	private void putCashAccountingData(ShiftEvent.Type action) {
		if (binder.etSum.getText().toString().isEmpty()) {
			return;
		}

		long sum = AppUtils.parsePrice(binder.etSum.getText().toString());
		String comment = binder.etComment.getText().toString();
		boolean printOnFiscalRegister = binder.cbPrintOnFiscalRegister.isChecked();
		long shiftId = ShiftState.getInstance().getShiftId();

		// record the entry in the local history
		if (AppUtils.parsePrice(binder.etSum.getText().toString()) > 0) {
			ShiftInOutCash event = new ShiftInOutCash(System.currentTimeMillis(), action, SessionManager.getInstance().getCurrentUser().getDisplayName(), sum, comment, (int) shiftId);
			AppState.getInstance().addShiftInOutCash(event);
		}

		// a shift event is created only for a positive shift id
		if (shiftId > 0) {
			ShiftEvent.createEvent(action, shiftId, sum, comment).save(this);
		}

		// A new adapter over the AppState list shows the added entry. Clearing the sum runs the
		// watcher, which disables both buttons again.
		binder.historyContainer.setVisibility(View.VISIBLE);
		binder.rvHistory.setAdapter(new ShiftEventsAdapter(AppState.getInstance().getShiftInOutCashList()));
		binder.etSum.setText("");
		binder.etComment.setText("");
	}

	@Override
	public void onSaveFinish(ShiftEvent event, boolean ok) {
		if (!ok) {
			AppUtils.showError(getContext(), new RuntimeException("Shift event not saved!"));
			return;
		}
        PrinterSettingsPreferences.getInstance().enqueueCashDrawerOpen(false);

		if (event.type == ShiftEvent.Type.CONTRIBUTE) {
			ShiftState.getInstance().addCash(event.cash);
		} else if (event.type == ShiftEvent.Type.TAKEAWAY) {
			ShiftState.getInstance().removeCash(event.cash);
		}
	}

	/**
	 * Both click handlers log their event and then delegate with the matching type.
	 */
	public void onContributeClick(View v) {
		AnalyticHelper.get().logEvent("pay_in", Bundle.EMPTY);
		putCashAccountingData(ShiftEvent.Type.CONTRIBUTE);
	}

	public void onTakeAwayClick(View v) {
		AnalyticHelper.get().logEvent("pay_out", Bundle.EMPTY);
		putCashAccountingData(ShiftEvent.Type.TAKEAWAY);
	}

	@Override
	public String getTitle() {
		return ResourceUtils.getString(R.string.cash_accounting);
	}

	/**
	 * Empty marker type that FrgShiftManager implements.
	 */
	public interface CashAccountingListener {

	}
}
