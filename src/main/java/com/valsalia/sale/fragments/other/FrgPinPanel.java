/*
 * Shows a PIN entry screen that either unlocks the app for the employee whose PIN is accepted or,
 * in clock-in mode, records a clock-in or clock-out time card event for that employee. The
 * embedded PinPanelView calls back into this fragment through isPinCodeValid, pinStatusChanged and
 * pinApproved, and the inClockInView flag decides which path pinApproved takes. initView builds
 * the header and showClockInOut swaps it for clock buttons. showClockInView records the event and
 * replaces the pin panel with a ClockEventView, and backToPin rebuilds a fresh PinPanelView and
 * runs initView again. The creation arguments say whether the screen was opened at app start and
 * which fragment tag asked for the PIN.
 */
package com.valsalia.sale.fragments.other;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.TimeCardEvent;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.files.database.table.TimeCardEventsTable;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.sale.FrgSale;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.utils.FragmentNavigator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.PinPanelView;
import com.valsalia.sale.view.listeners.BackPressListener;

import java.util.TimeZone;

public class FrgPinPanel extends CommonFragment implements PinPanelView.PinPanelAdditionalOption, BackPressListener {

    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    private final static String CALLER_TAG_ARGS = "called_tag";
    private final static String CALLED_FROM_LIFECYCLE_ARGS = "called_from_lifecycle";

    /**
     * When true, a successful unlock finishes this screen and shows a new FrgSale instead of
     * returning to the caller.
     */
    private boolean calledFromStart;
    /**
     * Tag of the fragment that asked for the PIN; handlePinUnblock checks it with
     * FragmentNavigator.canAccess to decide whether the unlocked user may go back to it.
     */
    private String calledTag;
    /**
     * True while the clock buttons header is shown, so the next approved PIN goes to
     * handleClockIn; saved and restored across recreation and cleared once an event is recorded or
     * the user goes back.
     */
    private boolean inClockInView = false;
    private ViewGroup.LayoutParams layoutParam;
    /**
     * Clock buttons header inflated by showClockInOut; it stays null until then, and handleClockIn
     * throws if it is still null.
     */
    private View buttonForms;
    /**
     * Copied from the first pin panel so that backToPin can give the rebuilt panel the same mode.
     */
    boolean wideMode = false;


    /**
     * The caller tag and start flag travel as arguments and are only read in onViewCreated.
     */
    public static FrgPinPanel newInstance(final String caller, final boolean calledFromStart) {
        final FrgPinPanel frg = new FrgPinPanel();

        final Bundle args = new Bundle();

        args.putBoolean(CALLED_FROM_LIFECYCLE_ARGS, calledFromStart);
        args.putString(CALLER_TAG_ARGS, caller);

        frg.setArguments(args);

        return frg;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer stays disabled while the PIN screen is up, and onBackPressed also consumes
        // back presses.
        getActMain().setDrawerEnabled(false);
        getActMain().hideKeyboard();

        // Restored here so that initView reopens the clock buttons header instead of the plain
        // header.
        inClockInView = savedInstanceState != null && savedInstanceState.getBoolean("inClockInView", false);

        final UserMigrated currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.isFlagged()) {
            SessionManager.getInstance().refreshUser(currentUser);
        }

        // Reset state
        getActMain().setPinRequested(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("inClockInView", inClockInView);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_pin_panel, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(CALLED_FROM_LIFECYCLE_ARGS)) {
            calledFromStart = getArguments().getBoolean(CALLED_FROM_LIFECYCLE_ARGS);
        }

        if (getArguments() != null && getArguments().containsKey(CALLER_TAG_ARGS)) {
            calledTag = getArguments().getString(CALLER_TAG_ARGS);
        }

        initView(view);
    }

    /**
     * Called with the fragment root from onViewCreated and with the R.id.container layout from
     * backToPin; the header container and pin panel are looked up inside whichever view is passed.
     */
    private void initView(View view) {

        final FrameLayout pinHeaderContainer = view.findViewById(R.id.pin_header_container);
        // Inflated without a parent and added by hand, because showClockInOut may replace it with
        // the clock buttons header.
        final View rootClockInView = LayoutInflater.from(getContext()).inflate(R.layout.pin_panel_header_with_clockin, null);

        // Hide the clock in menu button when the time clock is disabled.
        if (!AppState.getInstance().getSettings().timeCardEnabled) {
            rootClockInView.findViewById(R.id.show_pin_menu_button).setVisibility(View.GONE);
            final View imgView = rootClockInView.findViewById(R.id.frg_pin_panel_img);
            if (imgView != null) {
                // With the time clock off, the header image is hidden only on screens that are not
                // large.
                if (!AppUtils.isLargeScreen()) {
                    imgView.setVisibility(View.GONE);
                }
            }
        }

        // The listener captures the view given to initView, so the clock header is built inside
        // that same layout.
        final View.OnClickListener onClickListener = v -> showClockInOut(view);
        rootClockInView.findViewById(R.id.show_pin_menu_button).setOnClickListener(onClickListener);

        // Restore the clock in header if it was shown before
        if (inClockInView) {
            showClockInOut(view);
        } else {
            pinHeaderContainer.addView(rootClockInView);
        }

        final PinPanelView pinPanelView = view.findViewById(R.id.frg_pin_panel_pin_panel_view);
        // Kept so that backToPin can recreate a panel with the same layout mode.
        wideMode = pinPanelView.isWideMode();
        pinStatusChanged(R.string.enter_pin, getResources().getColor(R.color.textview_grey));
        // Registering the fragment routes PIN validation, status text and approval callbacks to
        // this class.
        pinPanelView.setPinPanelAdditionalOption(this);
    }

    private void showClockInOut(View view) {
        final FrameLayout pinHeaderContainer = view.findViewById(R.id.pin_header_container);
        buttonForms = LayoutInflater.from(getContext()).inflate(R.layout.pin_panel_header_with_clockin_buttons, null);

        // Add the clock in buttons hidden, then on the next frame resize the
        // buttons and show the header, so its size does not jump around
        // due to different button widths.
        pinHeaderContainer.setVisibility(View.INVISIBLE);
        // Removes the plain header without requesting a layout; the addView that follows triggers
        // one.
        pinHeaderContainer.removeAllViewsInLayout();
        pinHeaderContainer.addView(buttonForms);

        final ImageView back = buttonForms.findViewById(R.id.dlg_toolbar_back);
        back.setOnClickListener(v -> backToPin());

        if (getView() == null) {
            return;
        }

        // Posting runs after the next layout pass, so the button widths are measured; for example,
        // widths of 120 and 150 both become 150 before the header is shown.
        getView().post(() -> {
            resizeClockInOutButtons();
            pinHeaderContainer.setVisibility(View.VISIBLE);
        });

        // From now on, an approved PIN is routed to handleClockIn instead of unlocking the app.
        inClockInView = true;
    }

    // Make the clock in and clock out buttons the same size
    private void resizeClockInOutButtons() {
        final Button clockInButton = buttonForms.findViewById(R.id.clock_in_button);
        final Button clockOutButton = buttonForms.findViewById(R.id.clock_out_button);

        // Both buttons take the wider measured width, for example max(140, 180) = 180.
        int maxWidth = Math.max(clockInButton.getWidth(), clockOutButton.getWidth());

        clockInButton.setWidth(maxWidth);
        clockOutButton.setWidth(maxWidth);
    }

    @Override
    public void pinApproved(final UserMigrated user) {
        AnalyticHelper.get().logEvent("employee_logged_in_by_pin", Bundle.EMPTY);
        // Clock-in mode only readies the clock buttons; the unlock path navigates away and
        // broadcasts the unblock immediately.
        if (inClockInView) {
            handleClockIn(user);
        } else {
            handlePinUnblock(user);
            Broadcaster.send(Broadcaster.Message.UI_UNBLOCKED_FROM_PIN);
        }
    }

    private void handleClockIn(UserMigrated user) {
        if (getView() == null) {
            return;
        }

        PinPanelView pinPanelView = getView().findViewById(R.id.frg_pin_panel_pin_panel_view);

        // The pin buttons are disabled so that no further PIN can be entered while the employee
        // picks clock in or out.
        pinPanelView.disableButtons();

        // The user is stored first because showClockInView reads the employee id from
        // SessionManager.
        SessionManager.getInstance().setCurrentUser(user);

        if (buttonForms == null) {
            throw new IllegalStateException("Button form not visible");
        }

        final Button clockInButton = buttonForms.findViewById(R.id.clock_in_button);
        final Button clockOutButton = buttonForms.findViewById(R.id.clock_out_button);

        // The clock buttons are enabled and wired only after a PIN has been approved.
        clockInButton.setEnabled(true);
        clockOutButton.setEnabled(true);

        clockInButton.setOnClickListener(v -> showClockInView(TimeCardEvent.Type.CLOCKIN));
        clockOutButton.setOnClickListener(v -> showClockInView(TimeCardEvent.Type.CLOCKOUT));
    }

    private void showClockInView(final TimeCardEvent.Type eventType) {
        final long timestamp = System.currentTimeMillis();
        // Offset in milliseconds from UTC at the current moment, including daylight saving; for
        // example, UTC+2 gives 7200000.
        final long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        final long employeeId = SessionManager.getInstance().getCurrentUser().getEmployeeId();
        final long outletId = SessionManager.getInstance().getOutlet().getId();

        // The event is stored locally with the outlet id, and archive sync is started right after
        // the insert.
        TimeCardEventsTable.insertEvent(new TimeCardEvent(eventType, timestamp, offset, employeeId, outletId));

        ArchiveSyncStarter.start();

        // The layout params of the old panel are saved and the panel is replaced by a
        // ClockEventView, whose two callbacks lead to the sale screen or back to the PIN.
        final FrameLayout container = getView().findViewById(R.id.container);
        final PinPanelView pinPanelView = container.findViewById(R.id.frg_pin_panel_pin_panel_view);
        layoutParam = pinPanelView.getLayoutParams();

        container.removeAllViewsInLayout();
        container.addView(new ClockEventView(getContext(), eventType, view -> goToSale(), view -> backToPin()));

        // Cleared so that a later recreation does not reopen the clock buttons header.
        inClockInView = false;
    }

    private void backToPin() {
        // Cleared before the view check, so the flag is reset even when there is no view.
        inClockInView = false;

        final View view = getView();
        if (view == null) {
            return;
        }

        final FrameLayout container = view.findViewById(R.id.container);

        container.removeAllViewsInLayout();

        // A new panel is built in code because the old one was removed; it gets the same id so
        // that the lookups in initView, handleClockIn and pinStatusChanged still find it.
        PinPanelView pinPanelView = new PinPanelView(getContext());
        pinPanelView.setId(R.id.frg_pin_panel_pin_panel_view);
        pinPanelView.setWideMode(wideMode);
        container.addView(pinPanelView);

        initView(container);
    }

    private void goToSale() {
        // An existing FrgSale found by its tag is reused; a new one is created only when none
        // exists.
        final Fragment saleFragment = getActMain().getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(FrgSale.class));
        getActMain().pushFragment(saleFragment == null ? new FrgSale() : saleFragment);

        Broadcaster.send(Broadcaster.Message.UI_UNBLOCKED_FROM_PIN);
    }

    private void handlePinUnblock(UserMigrated user) {
        SessionManager.getInstance().setCurrentUser(user);

        // There are three outcomes: after app start, a new FrgSale is shown; if the user may open
        // the calling fragment, this screen simply finishes back to it; otherwise goToSale runs.
        if (calledFromStart) {
            finish();
            getActMain().showFragment(new FrgSale(), false);
        } else if (FragmentNavigator.canAccess(SessionManager.getInstance().getCurrentUser(), calledTag)) {
            finish();
        } else {
            goToSale();
        }

        // Shift state and the shift menu are refreshed with the shifts setting after the new user
        // is set.
        ShiftState.getInstance().update(AppState.getInstance().getSettings().shiftsEnabled);

        getActMain().setShiftMenuVisible(AppState.getInstance().getSettings().shiftsEnabled);
    }

    @Override
    public boolean isPinCodeValid(UserMigrated user) {
        // Only users holding the ACCESS_LPOS permission can pass the PIN check.
        return user.hasPermission(MerchantRole.MerchantPermission.ACCESS_LPOS);
    }

    @Override
    public void pinStatusChanged(final int textResId, final int textColorInt) {
        final String text = ResourceUtils.getString(textResId);

        // Looks inside R.id.container because backToPin rebuilds the views there; it needs getView
        // to be non-null, so it works only once the view exists.
        final TextView tvStatusText = ((FrameLayout) getView()
                .findViewById(R.id.container)).findViewById(R.id.frg_pin_panel_tv_text);

        tvStatusText.setText(text);
        tvStatusText.setTextColor(textColorInt);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, leaving the PIN as the way off this screen.
        return true;
    }
}
