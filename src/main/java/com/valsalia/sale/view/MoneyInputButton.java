/*
 * A payment button with two stacked faces. One shows only a caption; after setClicked(true) the
 * other shows an amount field with a caption and icon, and raises the soft keyboard. Edits to the
 * amount pass through a price-formatting watcher, which reports the parsed value to an
 * OnEtTextChanged listener and resizes the text. Saved state holds the amount and the clicked flag
 * in a Bundle. On restore, the watcher is detached and the saved amount is reapplied on the next
 * global layout, after which the watcher is attached again if listening was on.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;

public class MoneyInputButton extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private LinearLayout clickedContainer;

    private LinearLayout notClickedContainer;

    private TextView notClickedCaption;

    private ColorStateList notClickedCaptionColors;

    private ImageView iconView;

    private EditText amountEditText;

    private TextView clickedCaption;

    /**
     * Tracks which face is meant to show. setClicked is the method that switches the two
     * containers' visibility to match it.
     */
    private boolean clicked;

    /**
     * The amount read from saved state, held until onGlobalLayout applies it to the field.
     */
    private String pendingText;

    /**
     * Whether the watcher should be attached; onGlobalLayout uses it to reattach the watcher after
     * a restore.
     */
    private boolean listening;

    private TextWatcher cashWatcher;

    private OnEtTextChanged valueListener;

    public MoneyInputButton(Context context) {
        this(context, null);
    }

    public MoneyInputButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyInputButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        clicked = false;

        // Layout editor previews skip inflation and attribute reading, which leaves every child
        // view field null.
        if (!isInEditMode()) {
            setSaveEnabled(true);
            setSaveFromParentEnabled(true);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.money_input_button, this, true);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoneyInputButton, 0, 0);
            try {
                initViews(typedArray);
            } finally {
                typedArray.recycle();
            }

            updateTextSize();
        }
    }

    private void initViews(TypedArray typedArray) {
        clickedContainer = (LinearLayout) findViewById(R.id.container_payment_clicked);
        notClickedContainer = (LinearLayout) findViewById(R.id.container_payment_not_clicked);
        notClickedCaption = (TextView) findViewById(R.id.custom_payment_tv_not_clicked);
        notClickedCaptionColors = notClickedCaption.getTextColors();

        LinearLayout clickedBackground = (LinearLayout) findViewById(R.id.custom_payment_ll);
        iconView = (ImageView) findViewById(R.id.custom_payment_tv_img);

        amountEditText = (EditText) findViewById(R.id.custom_payment_et_clicked);
        clickedCaption = (TextView) findViewById(R.id.custom_payment_tv_clicked);

        // The length limit for the integer part comes from a resource; setAmount applies the same
        // limit as an input filter.
        cashWatcher = new CashWatcher(amountEditText, ResourceUtils.getInteger(R.integer.max_receipt_price_length));

        // Styleable indexes map as follows: 4 is the caption background, 3 the clicked-face
        // background, 0 the field background, 1 the icon, 5 the caption for both faces and 2 the
        // initial amount. A missing resource id reads as 0.
        notClickedCaption.setBackgroundResource(typedArray.getResourceId(4, 0));
        clickedBackground.setBackgroundResource(typedArray.getResourceId(3, 0));
        amountEditText.setBackgroundResource(typedArray.getResourceId(0, 0));

        // The icon is set only when the attribute holds a resource id; otherwise the layout's own
        // image stays.
        if (typedArray.getResourceId(1, 0) > 0) {
            setIcon(typedArray.getResourceId(1, 0));
        }

        notClickedCaption.setText(typedArray.getText(5));
        clickedCaption.setText(typedArray.getText(5));
        amountEditText.setText(typedArray.getText(2));
    }

    public void setIcon(int iconRes) {
        iconView.setImageDrawable(getResources().getDrawable(iconRes));
    }

    public void setIcon(Drawable badgeDrawable) {
        iconView.setImageDrawable(badgeDrawable);
    }

    public void setCaption(String caption) {
        notClickedCaption.setText(caption);
        clickedCaption.setText(caption);
    }

    public void setAmount(String amount) {
        // The filter is applied before setText, so the new value is limited as well. Selecting all
        // lets the next keystroke replace the whole amount.
        AppUtils.applyPriceFilter(amountEditText, ResourceUtils.getInteger(R.integer.max_receipt_price_length));
        amountEditText.setText(amount);
        amountEditText.selectAll();
    }

    public String getAmount() {
        return amountEditText.getText().toString();
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;

        if (this.clicked) {
            clickedContainer.setVisibility(View.VISIBLE);
            notClickedContainer.setVisibility(View.INVISIBLE);
            // The keyboard is requested only when switching to the amount face; this method does
            // not hide it.
            showKeyboard();
        } else {
            clickedContainer.setVisibility(View.INVISIBLE);
            notClickedContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showKeyboard() {
        InputMethodManager keyboard = (InputMethodManager)
                App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(amountEditText, 0);
    }

    public void setValueListener(OnEtTextChanged listener, boolean listen) {
        valueListener = listener;
        listening = listen;
        // The listener is stored either way, but it only receives values while the watcher is
        // attached to the field.
        if (listen) {
            amountEditText.addTextChangedListener(cashWatcher);
        } else {
            amountEditText.removeTextChangedListener(cashWatcher);
        }
    }

    public void removeCashWatcher() {
        amountEditText.removeTextChangedListener(cashWatcher);
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the restore runs once rather than on every later
        // layout. The version check picks the removal method available on the running API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            amountEditText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            amountEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // The restored text is set while the watcher is still detached, so valueListener is not
        // notified of it.
        setAmount(pendingText);
        if (listening) {
            amountEditText.addTextChangedListener(cashWatcher);
        }
        updateTextSize();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // Detaching the watcher before the child field restores its own text keeps that
            // restore from reaching valueListener; onGlobalLayout reattaches the watcher
            // afterwards.
            removeCashWatcher();
            amountEditText.getViewTreeObserver().addOnGlobalLayoutListener(this);

            clicked = bundle.getBoolean("clicked");
            pendingText = bundle.getString("text");

            // Passes the wrapped parent state on, so FrameLayout restores it as usual.
            state = bundle.getParcelable("state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        // These key names must match the ones read in onRestoreInstanceState.
        bundle.putString("text", getAmount());
        bundle.putBoolean("clicked", isClicked());
        bundle.putParcelable("state", superState);
        return bundle;
    }

    public void setEnabledEt(boolean enabled) {
        amountEditText.setEnabled(enabled);
    }

    public void setEnabledBtn(boolean enabled) {
        // Disabling greys the caption. Enabling restores the colour list captured in initViews, so
        // any state-dependent caption colours come back.
        if (!enabled) {
            TextView notClicked = (TextView) findViewById(R.id.custom_payment_tv_not_clicked);
            notClicked.setTextColor(ResourceUtils.getColor(R.color.grey_disabled_dark));
        } else {
            notClickedCaption.setTextColor(notClickedCaptionColors);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledEt(enabled);
        setEnabledBtn(enabled);
    }

    private void updateTextSize() {
        // Both checks always run, because | does not short-circuit. On tablet or large layouts the
        // size stays at 18sp whatever the length.
        boolean twoPaneMode = AppUtils.isTablet() | AppUtils.isLargeScreen();
        if (twoPaneMode) {
            amountEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        } else {
            final int length = getAmount().length();
            // On phones, long amounts shrink: 15 or more characters give 16sp, and 14 or fewer
            // give 18sp.
            amountEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, length > 14 ? 16 : 18);
        }
    }


    public interface OnEtTextChanged {
        void onValueChanged(long value);
    }

    /**
     * Runs PriceTextWatcher's formatting, then reports the value and adjusts the text size after
     * each edit.
     */
    class CashWatcher extends PriceTextWatcher {

        public CashWatcher(EditText editText, int maxIntegerLength) {
            super(editText, maxIntegerLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is not reported. Otherwise the formatting is stripped and the result is
            // parsed to a long for valueListener, which must be set whenever this watcher is
            // attached.
            if (!s.toString().isEmpty()) {
                valueListener.onValueChanged(Long.parseLong(AppUtils.removePriceFormatting(getAmount())));
            }
            // This also runs for empty text, so clearing the field on a phone brings back the
            // larger size.
            updateTextSize();
        }
    }
}
