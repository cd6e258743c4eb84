/*
 * A numeric PIN keypad that collects four digits and looks the PIN up through SessionManager. It
 * reports the result to a PinPanelAdditionalOption: pinApproved for a valid user, or else a red
 * wrong-PIN status, a vibration and an all-red DotsProgressBar that a timer resets after one
 * second. Button clicks update a shared pinCode and pinPosition, which are mirrored into the
 * progress bar found in this view or its parent. setPinPanelAdditionalOption must be called before
 * input, because both failure handling and approval call it. The entered digits and the position
 * survive recreation through a Bundle.
 */
package com.valsalia.sale.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.loyversecommon.utils.LayoutFactory;
import com.valsalia.sale.R;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.fragments.other.PinRootLayout;

import java.util.Timer;
import java.util.TimerTask;

public class PinPanelView extends LinearLayout implements View.OnClickListener {

    private final String superStateKey = "super_state_key";
    private final String pinCodeKey = "pin_code_key";
    private final String pinPositionKey = "pin_position_key";
    /**
     * True while the wrong-PIN message is showing; the next key press cancels the reset timer and
     * restores the prompt.
     */
    boolean pinError = false;
    /**
     * The digits typed so far. It is cleared after every fourth digit and by the clear key.
     */
    private String pinCode = "";
    private int pinPosition = 0;
    /**
     * A button's position in this array is its digit value: index 0 holds button 0 through index
     * 9, and index 10 holds the clear key.
     */
    private int[] buttonIds;
    private PinPanelAdditionalOption additionalOption;
    private Timer resetTimer;
    private boolean wideMode;
    private boolean noScale;

    public PinPanelView(Context context) {
        super(context);
        buttonIds = new int[]{
                R.id.frg_pin_panel_btn0,
                R.id.frg_pin_panel_btn1,
                R.id.frg_pin_panel_btn2,
                R.id.frg_pin_panel_btn3,
                R.id.frg_pin_panel_btn4,
                R.id.frg_pin_panel_btn5,
                R.id.frg_pin_panel_btn6,
                R.id.frg_pin_panel_btn7,
                R.id.frg_pin_panel_btn8,
                R.id.frg_pin_panel_btn9,
                R.id.frg_pin_panel_btnC
        };
        init();
    }

    public PinPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonIds = new int[]{
                R.id.frg_pin_panel_btn0,
                R.id.frg_pin_panel_btn1,
                R.id.frg_pin_panel_btn2,
                R.id.frg_pin_panel_btn3,
                R.id.frg_pin_panel_btn4,
                R.id.frg_pin_panel_btn5,
                R.id.frg_pin_panel_btn6,
                R.id.frg_pin_panel_btn7,
                R.id.frg_pin_panel_btn8,
                R.id.frg_pin_panel_btn9,
                R.id.frg_pin_panel_btnC
        };
        // When the attributes are absent, wide mode defaults to true and no-scale to false; the
        // one-argument constructor leaves both false.
        TypedArray custom = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PinPanelView, 0, 0);
        try {
            wideMode = custom.getBoolean(2, true);
            noScale = custom.getBoolean(0, false);
        } finally {
            custom.recycle();
        }

        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout inflated = (LinearLayout) inflater.inflate(R.layout.pin_panel_layout, this, true);
        for (int btnId : buttonIds) {
            (inflated.findViewById(btnId)).setOnClickListener(this);
            ((TextView) inflated.findViewById(btnId)).setTypeface(
                    LayoutFactory.loadTypeface(getContext(), "roboto_condensed_light.ttf"));
        }
        applyLayoutFlags();
    }

    public boolean isWideMode() {
        return wideMode;
    }

    public void setWideMode(boolean wideMode) {
        this.wideMode = wideMode;
        applyLayoutFlags();
    }

    /**
     * Pushes both flags to the keypad block only when it is a PinRootLayout; otherwise the flags
     * have no effect.
     */
    public void applyLayoutFlags() {
        View pinBlock = findViewById(R.id.pin_panel_keyboard_block);
        if (pinBlock instanceof PinRootLayout) {
            ((PinRootLayout) pinBlock).setWide(wideMode);
            ((PinRootLayout) pinBlock).setNoScale(noScale);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(superStateKey, super.onSaveInstanceState());
        bundle.putString(pinCodeKey, pinCode);
        bundle.putInt(pinPositionKey, pinPosition);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            pinCode = bundle.getString(pinCodeKey);
            pinPosition = bundle.getInt(pinPositionKey);
            state = bundle.getParcelable(superStateKey);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onClick(View v) {
        // The dots advance on every press, including the clear key; the clear branch below sets
        // them back to zero.
        ++pinPosition;
        DotsProgressBar progressBar = getDotsProgressBar();
        progressBar.setIndex(pinPosition);
        if (pinError) {
            resetTimer.cancel();
            additionalOption.pinStatusChanged(R.string.enter_pin, getResources().getColor(R.color.textview_grey));
            pinError = false;
        }

        // Each digit key matches at its own index; for example, button 7 matches at i = 7 and
        // calls appendDigit("7"). The clear key matches on the first pass through the else branch,
        // which empties the PIN.
        for (int i = 0; i < buttonIds.length; i++) {

            if (buttonIds[i] == v.getId()) {
                appendDigit(String.valueOf(i));
                break;
            } else if (buttonIds[10] == v.getId()) {
                pinPosition = 0;
                pinCode = "";
                progressBar.setIndex(pinPosition);
                break;
            }
        }
    }

    private DotsProgressBar getDotsProgressBar() {
        // Looks inside this view first, then in the parent, which in that case must be a ViewGroup
        // that holds the bar.
        DotsProgressBar dotsProgressBar = (DotsProgressBar) this.findViewById(R.id.dotsProgressBar);
        if (dotsProgressBar == null) {
            dotsProgressBar = (DotsProgressBar) ((ViewGroup) getParent()).findViewById(R.id.dotsProgressBar);
        }
        return dotsProgressBar;
    }

    public void disableButtons() {
        for (int i : buttonIds) {
            findViewById(i).setEnabled(false);
        }
    }

    public void appendDigit(String digit) {
        final DotsProgressBar progressBar = getDotsProgressBar();

        pinCode = pinCode.concat(digit);
        // The PIN is checked only at exactly four digits. That is also the point where pinCode and
        // pinPosition return to empty and zero, whatever the result.
        if (pinCode.length() == 4) {
            UserMigrated user = SessionManager.getInstance().findUserByPin(pinCode);
            // The PIN is rejected when no user has it, the user is inactive or flagged, no option
            // is set, or the option refuses the user.
            if (user == null || !user.isActive() || user.isFlagged() || additionalOption == null || !additionalOption.isPinCodeValid(user)) {
                pinError = true;
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);

                additionalOption.pinStatusChanged(R.string.wrong_pin, Color.RED);
                progressBar.reset();
                // Each failure creates a new one-shot timer. After 1000 ms its task cancels the
                // timer and posts the prompt and the empty dots back to the UI thread, which
                // requires the context to be an Activity.
                final Timer timer = new Timer();
                resetTimer = timer;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        final Activity context = (Activity) getContext();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                additionalOption.pinStatusChanged(R.string.enter_pin, getResources().getColor(R.color.textview_grey));
                                progressBar.setIndex(0);
                            }
                        });
                    }
                };
                resetTimer.schedule(timerTask, 1000);

            } else {
                additionalOption.pinApproved(user);
            }
            pinPosition = 0;
            pinCode = "";
        }
    }

    public void setPinPanelAdditionalOption(PinPanelAdditionalOption additionalOption) {
        this.additionalOption = additionalOption;
    }

    public interface PinPanelAdditionalOption {
        void pinStatusChanged(int stringId, int textColor);

        boolean isPinCodeValid(UserMigrated user);

        void pinApproved(UserMigrated user);
    }
}
