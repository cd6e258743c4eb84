/*
 * Shift opening screen. The sum field starts at the app's zero price string. The button's
 * OpenShiftHandler passes the entered sum to onHandleClick, which enqueues a cash drawer open and
 * saves an OPEN ShiftEvent. On a successful save, ShiftState is opened with the event's device
 * shift id and cash, and this screen is replaced by FrgShiftManager; back presses are always
 * consumed.
 */
package com.valsalia.sale.fragments.shift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.ShiftEvent;
import databinding.OpenShiftBinding;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.menu.DrawerFragment;

public class FrgOpenShift extends CommonFragment implements ShiftEvent.OnSaveFinishListener, OpenShiftHandler.OnHandleClickListener, DrawerFragment {

	private OpenShiftBinding binder;

	public static FrgOpenShift newInstance() {
		return new FrgOpenShift();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binder = OpenShiftBinding.inflate(inflater, container, false);
		// OpenShiftHandler reads etSum and reports the sum through onHandleClick.
		binder.openShiftButton.setOnClickListener(new OpenShiftHandler(binder.etSum, this));
		return binder.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		PriceTextWatcher priceWatcher = new PriceTextWatcher(binder.etSum, ResourceUtils.getInteger(R.integer.max_ware_price_length));
		// Zero is allowed so a shift can open with an empty drawer. The cursor is moved to the end
		// of the prefilled zero.
		priceWatcher.setZeroAllowed(true);
		binder.etSum.setText(CommonUtils.getZeroPriceString());
		binder.etSum.setSelection(binder.etSum.getText().toString().length());
		binder.etSum.addTextChangedListener(priceWatcher);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (!ShiftState.getInstance().isEnabled()) {
			getActMain().showHomeScreen();
		}
	}

	@Override
	public void onHandleClick(long sum) {
		// The drawer open is enqueued before the save, so it is requested even when the save later
		// fails.
		PrinterSettingsPreferences.getInstance().enqueueCashDrawerOpen(false);

		ShiftEvent.openShift(sum).save(this);
		AnalyticHelper.get().logEvent("shift_opened", Bundle.EMPTY);
	}

	@Override
	public void onSaveFinish(ShiftEvent event, boolean ok) {
		if (!ok) {
			AppUtils.showError(getContext(), new RuntimeException("Shift event not saved!"));
			return;
		}
		if (event.type == ShiftEvent.Type.OPEN) {
			ShiftState.getInstance().open(event.deviceShiftId, event.cash);
		}
		getActMain().showFragment(FrgShiftManager.newInstance(), false);
		remove(this);
	}

	@Override
	public String getTitle() {
		return ResourceUtils.getString(R.string.shift);
	}

	@Override
	public int getMenuId() {
		return R.id.navigation_drawer_menu_shift;
	}

	@Override
	public boolean onBackPressed() {
		return false; //don't go back, when this fragment is on top, always
	}
}
