/*
 * A horizontal payment bar: a left button that saves the receipt or opens saved receipts, a thin
 * separator, and a pay button. The constructor builds the three children, applies the shadow flag
 * from the styled attributes, starts disabled and arranges the layout for the current
 * open-receipts setting. Clicks on either button reach one listener as a BtnType. The left
 * button's label and BtnType depend on saveMode, which setEnabled and the switcher method set.
 * onClick calls the listener directly, so set it before the buttons can be clicked.
 */
package com.valsalia.sale.view.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

public class PayMultiButton extends LinearLayout implements View.OnClickListener {

    /**
     * The pay button always yields PAY; the left button yields SAVE when saveMode is set and OPEN
     * otherwise.
     */
    public enum BtnType {PAY, SAVE, OPEN}

    private TypedArray styleAttributes;

    /**
     * Set by setEnabled and setSwicherSaveAndOpenRecieptsBtns, and read only in onClick.
     */
    private boolean saveMode;

    private GeneratorButton openButton;
    private GeneratorButton payButton;
    private FrameLayout separator;

    /**
     * Constant ids give onClick's switch its case labels, and keep the two buttons apart when
     * either one is clicked.
     */
    private final int openButtonId = 1000;
    private final int payButtonId = 1001;
    private OnPayMultiBtnClickListener listener;

    public PayMultiButton(Context context) {
        this(context, null);
    }

    public PayMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Held in a field only until the end of the constructor, where it is recycled.
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.PayMultiButton);

        // Both buttons use weight 1, so they split the space left after the separator equally.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        openButton = new GeneratorButton(context);
        openButton.addTitleWithLayout();
        openButton.setGravity(Gravity.CENTER);
        openButton.setTextColor(getResources().getColor(R.color.white));
        openButton.setTextSize(getResources().getDimension(R.dimen.big_btn_text_size));
        openButton.setId(openButtonId);
        openButton.setOnClickListener(this);

        separator = new FrameLayout(context);
        separator.setBackgroundColor(ResourceUtils.getColor(R.color.primary_color_accent));


        payButton = new GeneratorButton(context);
        payButton.addTitle();
        payButton.addSecondaryText();
        payButton.setTextColor(getResources().getColor(R.color.white));
        payButton.setTextSize(getResources().getDimension(R.dimen.big_btn_text_size));
        payButton.setTextSizeSecond(getResources().getDimension(R.dimen.second_line_text_size));
        payButton.addImage(getResources().getDrawable(R.drawable.ic_apply_white), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payButton.setId(payButtonId);
        payButton.setOnClickListener(this);

        // One dp in pixels, rounded to nearest: density 2.0 gives (int) 2.5 = 2 px, and density
        // 1.5 gives 2 px.
        int separatorHeight = (int) (getContext().getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout.LayoutParams layoutParamsSep = new FrameLayout.LayoutParams(separatorHeight, LayoutParams.MATCH_PARENT);

        addView(openButton, layoutParams);
        addView(separator, layoutParamsSep);
        addView(payButton, layoutParams);
        setOrientation(HORIZONTAL);

        // Index 0 of the PayMultiButton styleable is the shadow flag, off when absent.
        boolean isShadow = styleAttributes.getBoolean(0, false);
        setShadow(isShadow);
        // Goes through the override below, so saveMode starts false and the left button starts as
        // the open-receipts button.
        setEnabled(false);
        updateLayoutForMode();
        // After this the TypedArray must not be read again.
        styleAttributes.recycle();
    }

    /**
     * In open-receipts mode the price goes on the second text line. Otherwise it is appended to
     * the title after a space, e.g. the title followed by " 12.50".
     */
    public void setTextPrice(String priceStr) {
        if (AppState.getInstance().getSettings().useOpenedReceipts) {
            payButton.setText(ResourceUtils.getString(R.string.payment_are));
            payButton.setTextSecond(priceStr);
        } else {
            payButton.setText(ResourceUtils.getString(R.string.payment_are) + " " + priceStr);
        }
    }

    /**
     * Without shadow, all eight radii are 0. With shadow, the open button gets 2 in its first and
     * last pairs and the pay button in its middle four entries, so only the bar's outer ends are
     * rounded.
     */
    public void setShadow(boolean isShadow) {
        float rad = 0;
        float openButtonCornerRadii[] = new float[]{rad, rad, rad, rad, rad, rad, rad, rad,};
        float payButtonCornerRadii[] = new float[]{rad, rad, rad, rad, rad, rad, rad, rad,};

        if (isShadow) {
            openButtonCornerRadii = new float[]{2f, 2f, 0f, 0f, 0f, 0f, 2f, 2f,};
            payButtonCornerRadii = new float[]{0f, 0f, 2f, 2f, 2f, 2f, 0f, 0f,};
        }
        openButton.applyBackground(
                getResources().getColor(R.color.primary_color_button),
                getResources().getColor(R.color.primary_color_button_pressed),
                getResources().getColor(R.color.primary_color_button),
                openButtonCornerRadii, false);
        payButton.applyBackground(
                getResources().getColor(R.color.primary_color_button),
                getResources().getColor(R.color.primary_color_button_pressed),
                getResources().getColor(R.color.primary_color_button),
                payButtonCornerRadii, false);
    }

    /**
     * Reads the setting at call time, so call it again whenever useOpenedReceipts changes.
     */
    public void updateLayoutForMode() {
        // Open receipts on: the pay button stacks its title over the price, drops its icon, and
        // the left button and separator appear. Off: the title and icon sit side by side, and only
        // the pay button shows.
        if (AppState.getInstance().getSettings().useOpenedReceipts) {
            payButton.setOrientation(VERTICAL);
            payButton.setTextViewSecondVisibility(VISIBLE);
            payButton.setImageViewVisibility(GONE);
            openButton.setVisibility(VISIBLE);
            separator.setVisibility(VISIBLE);
        } else {
            payButton.setOrientation(HORIZONTAL);
            payButton.setTextViewSecondVisibility(GONE);
            payButton.setImageViewVisibility(VISIBLE);
            openButton.setVisibility(GONE);
            separator.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case openButtonId:
                listener.onPayMultiBtnClick(saveMode ? BtnType.SAVE : BtnType.OPEN);
                break;

            case payButtonId:
                listener.onPayMultiBtnClick(BtnType.PAY);
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // One flag drives saveMode and both buttons, so enabling the bar also turns the left
        // button into the save button.
        this.saveMode = enabled;
        applyEnabledState(enabled, enabled);
    }

    /**
     * Changes only which BtnType the left button sends; its label and enabled state stay as they
     * were.
     */
    public void setSwicherSaveAndOpenRecieptsBtns(boolean saveMode) {
        this.saveMode = saveMode;
    }

    /**
     * When enabled, the left button reads "save". Otherwise it reads "open receipts" and is
     * enabled only if at least one open receipt exists and the shift is open. The shift check runs
     * last and wins: three open receipts with a closed shift still disable it.
     */
    public void applyEnabledState(boolean openButtonEnabled, boolean payButtonEnabled) {
        payButton.setEnabled(payButtonEnabled);
        AppUtils.setEnabledAppearance(payButton, payButtonEnabled);
        if (openButtonEnabled) {
            openButton.setText(getResources().getString(R.string.save));
            openButton.setAlphaAndEnabled(true);
        } else {
            openButton.setText(getResources().getString(R.string.open_receipts));
            openButton.setAlphaAndEnabled(AppState.getInstance().getOpenReceipts().size() > 0);
            if (!ShiftState.getInstance().isShiftOpen()) {
                openButton.setAlphaAndEnabled(false);
            }
        }
    }

    /** The receipt panel's form of applyEnabledState: save (or open receipts) button first, then pay. */
    public void setButtonsEnabled(boolean openButtonEnabled, boolean payButtonEnabled) {
        applyEnabledState(openButtonEnabled, payButtonEnabled);
    }

    public void setOnPayMultiBtnClickListener(OnPayMultiBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayMultiBtnClickListener {
        void onPayMultiBtnClick(BtnType btnType);
    }
}
