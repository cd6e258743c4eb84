/*
 * A clickable loyalty button for the current receipt, inflated from a layout holding one text and
 * one image, both taken from the ImageAndText attributes in XML. setEnabled styles the text
 * through AppUtils and passes the state on to the image.
 */
package com.valsalia.sale.view.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.AppUtils;

public class CurrentReceiptViewLoyaltyBtn extends FrameLayout {

	public CurrentReceiptViewLoyaltyBtn(Context context) {
        // Both shorter constructors chain down to the three-argument one, with null attrs and a
        // zero style.
        this(context, null);
    }

    public CurrentReceiptViewLoyaltyBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentReceiptViewLoyaltyBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.current_receipt_view_loyalty_btn, this, true);

        setClickable(true);

        TypedArray a = context.getTheme().obtainStyledAttributes(
        		attrs,
                R.styleable.ImageAndText,
                0, 0);

        // Index 1 gives the label and index 0 the image resource, which defaults to 0 when unset.
        // The finally block recycles the array even if a lookup throws.
        try {
            ((TextView) findViewById(R.id.current_receipt_view_loyalty_btn_tv)).setText(a.getString(1));
            ((ImageView) findViewById(R.id.current_receipt_view_loyalty_btn_iv)).setImageResource(a.getResourceId(0, 0));
        } finally {
            a.recycle();
        }
    }

	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
        AppUtils.setTextEnabledStyle((TextView) findViewById(R.id.current_receipt_view_loyalty_btn_tv), enable);
        findViewById(R.id.current_receipt_view_loyalty_btn_iv).setEnabled(enable);
	}
}
