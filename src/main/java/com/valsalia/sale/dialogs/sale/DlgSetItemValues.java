/*
 * Dialog fragment that lets the user key in a price, a quantity or both for a Ware or ReceiptItem
 * passed as an argument, and returns them through setResult. onCreateDialog reads the item, picks
 * a DlgType from its isEnabled and isPrintable flags, and builds both keypads; with BOTH, the
 * price keypad's OK slides over to the quantity keypad, whose OK submits. On tablets results are
 * sent at once, while elsewhere a closing slide runs first and onAnimationEnd then submits or
 * cancels, telling the two apart by which Animation instance ended. Submitting and cancelling both
 * go through methods that set resultSent, so onCancel does not send a second, cancelling result; a
 * cancel carries -1 for both values. Typed text and keypad visibility survive recreation through
 * onSaveInstanceState.
 */
package com.valsalia.sale.dialogs.sale;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;

public class DlgSetItemValues extends BaseDialogFragment implements View.OnClickListener,
        View.OnLongClickListener, Animation.AnimationListener {

    /**
     * Which keypads the dialog uses; resolveDlgType sets it, and onClick, submitResult and the
     * analytics event all branch on it.
     */
    enum DlgType {QUANTITY, PRICE, BOTH}

    private static final String WARE_KEY = "ware_key";
    private static final String RECEIPT_ITEM_KEY = "receipt_item";
    private static final String QUANTITY_KEY = "quantity_key";
    private static final String PRICE_KEY = "price_key";
    /**
     * Saves the price keypad's visibility; the key below does the same for the quantity keypad.
     */
    private static final String FIRST_LAYOUT_VISIBILITY_KEY = "first_layout_visible_key";
    private static final String SECOND_LAYOUT_VISIBILITY_KEY = "second_layout_visible_key";
    /**
     * Count of decimal digits in the largest allowed quantity, used as the cap on the integer part
     * of typed quantities; for example, a resource value of 9999 would give 4.
     */
    private static final int maxQuantityLength = String.valueOf(ResourceUtils.getInteger(R.integer.max_ware_quantity)).length();

    private View pricePart;
    private View quantityPart;
    private TextView quantityText;
    private TextView priceText;

    private DlgType dlgType;
    private String wareName;
    /**
     * Set before any result is sent, so onCancel can skip sending a cancel after a submit or an
     * explicit cancel.
     */
    private boolean resultSent;
    private boolean quantityEnabled;
    private boolean priceEnabled;
    /**
     * The receipt values are filled only from a ReceiptItem argument, the ware values only from a
     * Ware argument; submitResult prefers the receipt value and falls back to the ware value.
     */
    private Long receiptPrice = null;
    private Long receiptQuantity = null;
    private Long warePrice = null;
    private Long defaultQuantity = null;

    private View rootView;

    private Animation priceFromLeftAnim;
    private Animation priceFromRightAnim;
    private Animation priceToRightAnim;
    private Animation priceToLeftAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    /**
     * Loaded from the same resource as bottomOutAnim but kept as a separate instance, so
     * onAnimationEnd can tell a cancelling slide-out from a submitting one by identity.
     */
    private Animation bottomOutFinalAnim;

    /**
     * The first ten entries must stay the digit keys 0 to 9 in order, because onClick uses the
     * array index as the digit typed; the OK key must stay after them.
     */
    private int[] priceButtonIds = new int[]{
            R.id.dlg_set_item_values_price_part_btn_0,
            R.id.dlg_set_item_values_price_part_btn_1,
            R.id.dlg_set_item_values_price_part_btn_2,
            R.id.dlg_set_item_values_price_part_btn_3,
            R.id.dlg_set_item_values_price_part_btn_4,
            R.id.dlg_set_item_values_price_part_btn_5,
            R.id.dlg_set_item_values_price_part_btn_6,
            R.id.dlg_set_item_values_price_part_btn_7,
            R.id.dlg_set_item_values_price_part_btn_8,
            R.id.dlg_set_item_values_price_part_btn_9,
            R.id.dlg_set_item_values_price_part_btn_ok};

    /**
     * Same rule as priceButtonIds: indexes 0 to 9 are the digits, and the point and OK keys must
     * stay after them.
     */
    private int[] quantityButtonIds = new int[]{
            R.id.dlg_set_item_values_quantity_part_btn_0,
            R.id.dlg_set_item_values_quantity_part_btn_1,
            R.id.dlg_set_item_values_quantity_part_btn_2,
            R.id.dlg_set_item_values_quantity_part_btn_3,
            R.id.dlg_set_item_values_quantity_part_btn_4,
            R.id.dlg_set_item_values_quantity_part_btn_5,
            R.id.dlg_set_item_values_quantity_part_btn_6,
            R.id.dlg_set_item_values_quantity_part_btn_7,
            R.id.dlg_set_item_values_quantity_part_btn_8,
            R.id.dlg_set_item_values_quantity_part_btn_9,
            R.id.dlg_set_item_values_quantity_part_btn_point,
            R.id.dlg_set_item_values_quantity_part_btn_ok
    };

    /**
     * Builds a dialog for a ware; sendResult later returns this Ware under WARE_KEY so the caller
     * knows which item the values belong to.
     */
    public static DlgSetItemValues newInstance(Ware ware) {
        DlgSetItemValues dialogFragment = new DlgSetItemValues();

        Bundle args = new Bundle();
        args.putParcelable(WARE_KEY, ware);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * Builds a dialog for an existing receipt item; only this variant lets a touch outside the
     * dialog cancel it.
     */
    public static DlgSetItemValues newInstance(ReceiptItem receiptItem) {
        DlgSetItemValues dialogFragment = new DlgSetItemValues();

        Bundle args = new Bundle();
        args.putParcelable(RECEIPT_ITEM_KEY, receiptItem);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = View.inflate(getActivity(), R.layout.dlg_set_item_values, null);

        pricePart = rootView
                .findViewById(R.id.dlg_set_item_values_price_part);

        quantityPart = rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part);

        // When both arguments are present, the receipt item wins. If neither is present, dlgType
        // stays null.
        if (getArguments().getParcelable(RECEIPT_ITEM_KEY) != null) {
            ReceiptItem receiptItem = getArguments().getParcelable(RECEIPT_ITEM_KEY);
            wareName = receiptItem.getName();
            quantityEnabled = receiptItem.isEnabled();
            priceEnabled = receiptItem.isPrintable();
            receiptPrice = receiptItem.getAmount();
            receiptQuantity = receiptItem.getQuantity();
            resolveDlgType(quantityEnabled, priceEnabled);
        } else if (getArguments().getParcelable(WARE_KEY) != null) {
            Ware ware = getArguments().getParcelable(WARE_KEY);
            wareName = ware.getName();
            quantityEnabled = ware.isEnabled();
            priceEnabled = ware.isPrintable();
            warePrice = ware.getAmount();
            // Quantity used for a ware in PRICE mode, where the user never types a quantity.
            defaultQuantity = ReceiptItem.DECIMAL_SCALE;
            resolveDlgType(quantityEnabled, priceEnabled);
        }
        // Only the single-keypad types set visibility here; for BOTH the layout's own visibility
        // applies until the user moves between keypads.
        if (dlgType == DlgType.QUANTITY) {
            pricePart.setVisibility(View.GONE);
            quantityPart.setVisibility(View.VISIBLE);
        } else if (dlgType == DlgType.PRICE) {
            pricePart.setVisibility(View.VISIBLE);
            quantityPart.setVisibility(View.GONE);
        }

        initPricePart(rootView);
        initQuantityPart(rootView);

        // A fresh dialog starts with the zero price and, for receipt items, the current quantity
        // and amount. A recreated dialog instead restores what the user had typed and which keypad
        // was showing, and any saved visibility other than VISIBLE becomes GONE.
        if (savedInstanceState == null) {
            priceText.setText(CommonUtils.getZeroPriceString());
            if (receiptQuantity != null) {
                quantityText.setText(AppUtils.formatQuantity(receiptQuantity.longValue(), true));
            }
            if (receiptPrice != null) {
                priceText.setText(AppUtils
                        .formatPrice(receiptPrice));
            }
        } else {
            quantityText.setText(savedInstanceState.getString(QUANTITY_KEY));
            priceText.setText(savedInstanceState.getString(PRICE_KEY));

            int firstVis = savedInstanceState.getInt(FIRST_LAYOUT_VISIBILITY_KEY);
            pricePart.setVisibility(firstVis == View.VISIBLE ? View.VISIBLE : View.GONE);

            int secondVis = savedInstanceState.getInt(SECOND_LAYOUT_VISIBILITY_KEY);
            quantityPart.setVisibility(secondVis == View.VISIBLE ? View.VISIBLE : View.GONE);
        }

        // Attached only after the initial and restored texts are set, so those assignments do not
        // pass through the watcher.
        priceText.addTextChangedListener(new PriceTextWatcher(priceText,
                ResourceUtils.getInteger(R.integer.max_ware_price_length)));
        // Must run before the slide-in below, which uses bottomInAnim.
        setupAnimations();

        // The slide-in runs only when AppUtils.isTablet() is false, matching the full-screen style chosen
        // below.
        if (!AppUtils.isTablet()) {
            (dlgType == DlgType.QUANTITY ? quantityPart : pricePart).startAnimation(bottomInAnim);
        }

        dialog = new Dialog(getActivity(), AppUtils.isTablet() ?
                R.style.TransparentDialogFragment
                : R.style.FullScreenTransparentDialogFragment);
        // Outside touches cancel only for receipt items; for a new ware the user must use the back
        // arrow or OK.
        dialog.setCanceledOnTouchOutside(getArguments().getParcelable(RECEIPT_ITEM_KEY) != null);
        dialog.setContentView(rootView);
        if (AppUtils.isTablet()) {
            AppUtils.setDialogWidth(getActivity(), dialog, 1.0f);
        }

        // BOTH logs no event.
        if (dlgType == DlgType.QUANTITY) {
            AnalyticHelper.get().logEvent("weight_quantity_entry_dialog", Bundle.EMPTY);
        } else if (dlgType == DlgType.PRICE){
            AnalyticHelper.get().logEvent("variable_price_entry_dialog", Bundle.EMPTY);
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The displayed strings are saved as-is and re-parsed only when a result is submitted.
        outState.putString(PRICE_KEY, priceText.getText().toString());
        outState.putString(QUANTITY_KEY, quantityText.getText().toString());
        outState.putInt(FIRST_LAYOUT_VISIBILITY_KEY, pricePart.getVisibility());
        outState.putInt(SECOND_LAYOUT_VISIBILITY_KEY, quantityPart.getVisibility());

        super.onSaveInstanceState(outState);
    }

    /**
     * Only the outgoing and bottom animations get this fragment as listener; the two incoming
     * price slides need no end handling.
     */
    private void setupAnimations() {
        priceFromLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_from_left);
        priceFromRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_from_right);
        priceToRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_to_right);
        priceToRightAnim.setAnimationListener(this);
        priceToLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_to_left);
        priceToLeftAnim.setAnimationListener(this);
        bottomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_bottom_in);
        bottomInAnim.setAnimationListener(this);
        bottomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_bottom_out);
        bottomOutAnim.setAnimationListener(this);
        bottomOutFinalAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dlg_set_item_price_bottom_out);
        bottomOutFinalAnim.setAnimationListener(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The slide-out ends decide the outcome: final means cancel, plain means submit. Slides
        // between keypads hide the keypad that moved away, so only one stays visible. bottomInAnim
        // ends here too and is ignored.
        if (animation.equals(bottomOutFinalAnim)) {
            dismissWithCancel();
        } else if (animation.equals(bottomOutAnim)) {
            submitResult();
        } else if (animation.equals(priceToLeftAnim)) {
            pricePart.setVisibility(View.GONE);
        } else if (animation.equals(priceToRightAnim)) {
            quantityPart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * With neither flag set, the dialog falls back to PRICE.
     */
    private void resolveDlgType(boolean quantityEnabled, boolean priceEnabled) {
        if (quantityEnabled && priceEnabled) {
            dlgType = DlgType.BOTH;
        } else if (quantityEnabled) {
            dlgType = DlgType.QUANTITY;
        } else {
            dlgType = DlgType.PRICE;
        }
    }

    private void initQuantityPart(View rootView) {
        quantityText = (TextView) rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part_tv_result);
        TextView tvWareName = (TextView) rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part_tv_name);
        tvWareName.setText(wareName);
        rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part_arrow_back)
                .setOnClickListener(this);
        rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part_top_ok)
                .setOnClickListener(this);
        rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part_btn_ok)
                .setOnClickListener(this);
        View eraseView = rootView
                .findViewById(R.id.dlg_set_item_values_quantity_part_btn_erase);
        eraseView.setOnClickListener(this);
        eraseView.setOnLongClickListener(this);
        // The loop also covers the point and OK keys, since both are in quantityButtonIds.
        for (int i : quantityButtonIds) {
            rootView.findViewById(i).setOnClickListener(this);
        }
        rootView.findViewById(R.id.dlg_set_item_values_quantity_part_btn_point).setOnClickListener(this);
    }

    private void initPricePart(View rootView) {
        priceText = (TextView) rootView
                .findViewById(R.id.dlg_set_item_values_price_part_tv_result);
        TextView tvWareName = (TextView) rootView
                .findViewById(R.id.dlg_set_item_values_price_part_tv_name);
        tvWareName.setText(wareName);
        TextView priceLabel = (TextView) rootView.findViewById(R.id.dlg_set_item_values_price_part_tv_price_label);
        // Appends a colon to the label text from the layout each time the dialog is built.
        priceLabel.setText(priceLabel.getText().toString() + ":");
        rootView
                .findViewById(R.id.dlg_set_item_values_price_part_arrow_back)
                .setOnClickListener(this);
        rootView
                .findViewById(R.id.dlg_set_item_values_price_part_top_ok)
                .setOnClickListener(this);
        rootView
                .findViewById(R.id.dlg_set_item_values_price_part_btn_ok)
                .setOnClickListener(this);
        View eraseView = rootView
                .findViewById(R.id.dlg_set_item_values_price_part_btn_erase);
        eraseView.setOnClickListener(this);
        eraseView.setOnLongClickListener(this);
        for (int i : priceButtonIds) {
            rootView.findViewById(i).setOnClickListener(this);
        }
        // The "00" key gets a listener only when AppUtils.isTablet() is true.
        if (AppUtils.isTablet()) {
            rootView.findViewById(R.id.dlg_set_item_values_price_part_btn_00)
                    .setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the first ten ids are checked, so the index i is the digit typed. Quantity keys are
        // matched before price keys.
        for (int i = 0; i < 10; i++) {
            if (v.getId() == quantityButtonIds[i]) {
                appendQuantityDigit(String.valueOf(i));
                return;
            }
        }
        for (int i = 0; i < 10; i++) {
            if (v.getId() == priceButtonIds[i]) {
                appendPrice(String.valueOf(i));
                return;
            }
        }
        switch (v.getId()) {
            case R.id.dlg_set_item_values_quantity_part_btn_point:
                appendQuantityDigit(String.valueOf('.'));
                break;
            case R.id.dlg_set_item_values_quantity_part_arrow_back:
                // With BOTH, back on the quantity keypad slides it away and brings the price
                // keypad back rather than closing the dialog.
                if (dlgType == DlgType.BOTH) {
                    quantityPart.startAnimation(priceToRightAnim);
                    pricePart.setVisibility(View.VISIBLE);
                    pricePart.startAnimation(priceFromLeftAnim);
                } else if (dlgType == DlgType.QUANTITY) {
                    if (AppUtils.isTablet()) {
                        dismissWithCancel();
                    } else {
                        quantityPart.startAnimation(bottomOutFinalAnim);
                    }
                }
                break;
            case R.id.dlg_set_item_values_quantity_part_top_ok:
            case R.id.dlg_set_item_values_quantity_part_btn_ok:
                // Depending on AppUtils.isTablet() the result is sent right away or after bottomOutAnim
                // ends, via onAnimationEnd.
                if (AppUtils.isTablet()) {
                    submitResult();
                } else {
                    quantityPart.startAnimation(bottomOutAnim);
                }
                break;
            case R.id.dlg_set_item_values_quantity_part_btn_erase:
                deleteQuantityChar();
                break;
            // With BOTH, OK on the price keypad moves on to the quantity keypad, so a BOTH result
            // is only submitted from the quantity keypad.
            case R.id.dlg_set_item_values_price_part_btn_ok:
            case R.id.dlg_set_item_values_price_part_top_ok:
                if (dlgType == DlgType.BOTH) {
                    pricePart.startAnimation(priceToLeftAnim);
                    quantityPart.setVisibility(View.VISIBLE);
                    quantityPart.startAnimation(priceFromRightAnim);
                } else if (dlgType == DlgType.PRICE) {
                    if (AppUtils.isTablet()) {
                        submitResult();
                    } else {
                        pricePart.startAnimation(bottomOutAnim);
                    }
                }
                break;
            case R.id.dlg_set_item_values_price_part_btn_00:
                appendPrice("00");
                break;
            case R.id.dlg_set_item_values_price_part_btn_erase:
                deletePriceChar();
                break;
            // Back on the price keypad cancels in every type, including BOTH.
            case R.id.dlg_set_item_values_price_part_arrow_back:
                if (AppUtils.isTablet()) {
                    dismissWithCancel();
                } else {
                    pricePart.startAnimation(bottomOutFinalAnim);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancel result uses -1 for both price and quantity.
     */
    private void dismissWithCancel() {
        resultSent = true;
        sendResult(-1L, -1L);
        dismiss();
    }

    /**
     * BOTH parses both displayed texts. PRICE pairs the typed price with the receipt quantity, or
     * the ware default. QUANTITY pairs the typed quantity with the receipt amount, or the ware
     * price. The price text is stripped of formatting before Long.parseLong.
     */
    private void submitResult() {
        resultSent = true;
        if (dlgType == DlgType.BOTH){
            sendResult(Long.parseLong(AppUtils.removePriceFormatting(priceText.getText().toString())), AppUtils.parseQuantity(quantityText.getText().toString()));
        } else if (dlgType == DlgType.PRICE){
            sendResult(Long.parseLong(AppUtils.removePriceFormatting(priceText.getText().toString())), receiptQuantity == null ? defaultQuantity : receiptQuantity);
        } else if (dlgType == DlgType.QUANTITY){
            sendResult(receiptPrice == null ? warePrice : receiptPrice, AppUtils.parseQuantity(quantityText.getText().toString()));
        }
        dismiss();
    }

    /**
     * Echoes back whichever item argument was given, plus price and quantity as longs, then hands
     * the Intent to setResult.
     */
    private void sendResult(long price, long quantity) {
        Intent res = new Intent();
        if (getArguments().getParcelable(WARE_KEY) != null) {
            res.putExtra(WARE_KEY, (Parcelable) getArguments().getParcelable(WARE_KEY));
        }
        if (getArguments().getParcelable(RECEIPT_ITEM_KEY) != null) {
            res.putExtra(RECEIPT_ITEM_KEY,
                    (Parcelable) getArguments().getParcelable(RECEIPT_ITEM_KEY));
        }
        res.putExtra(PRICE_KEY, price);
        res.putExtra(QUANTITY_KEY, quantity);
        setResult(res);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers back presses and outside touches; if a submit or cancel already went out, nothing
        // more is sent.
        if (!resultSent) {
            dismissWithCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing price erase resets the price to zero. Any other long-press is not
        // consumed, so releasing the quantity erase key still counts as a click that deletes one
        // character.
        if (v.getId() == R.id.dlg_set_item_values_price_part_btn_erase) {
            priceText.setText(CommonUtils.getZeroPriceString());
            return true;
        }
        return false;
    }

    private void appendPrice(String digit) {
        // The new text is reformatted by CommonUtils.formatPriceInput and then cut to the first
        // max_ware_price_length characters, so an overlong entry loses its last characters.
        String priceText = this.priceText.getText().toString() + digit;
        priceText = CommonUtils.formatPriceInput(priceText);

        if (priceText.length() > ResourceUtils.getInteger(R.integer.max_ware_price_length)) {
            priceText = priceText.substring(0,
                    ResourceUtils.getInteger(R.integer.max_ware_price_length));
        }
        this.priceText.setText(priceText);

    }

    private void deletePriceChar() {
        // Drops only the last displayed character and does no reformatting here.
        String priceText = this.priceText.getText().toString().substring(0,
                this.priceText.getText().toString().length() - 1);
        this.priceText.setText(priceText);
    }

    private void appendQuantityDigit(String digit) {
        String quantityText = this.quantityText.getText().toString();

        // Rejects a second decimal point.
        if (quantityText.contains(String.valueOf('.')) && digit.charAt(0) == '.') {
            return;
        }

        // Checks the text as it would be after the keypress. For example, "12.345" plus "6" splits
        // into "12" and "3456"; the fraction has four digits, more than three, so the key is
        // ignored. Integer parts longer than maxQuantityLength are refused in the same way.
        String[] parts = (quantityText + digit).split("\\.");
        if (parts.length > 0) {
            if (parts[0] != null && parts[0].length() > maxQuantityLength) {
                return;
            }
            if (parts.length > 1 && parts[1] != null && parts[1].length() > 3) {
                return;
            }
        } else {
            if (quantityText.length() > maxQuantityLength) {
                return;
            }
        }

        quantityText = quantityText + digit;
        setQuantityText(quantityText);
    }

    /**
     * Normalizes the text before showing it. For example, "007" becomes "7", "00.5" becomes "0.5",
     * and an empty string becomes "0".
     */
    private void setQuantityText(String quantityText) {
        quantityText = stripLeadingZeros(quantityText);
        if (quantityText.length() == 0) {
            quantityText = "0";
        }
        this.quantityText.setText(quantityText);
    }

    private String stripLeadingZeros(String text) {
        // Removes one leading zero per call and recurses; it stops at a single character or when
        // the zero is followed by a point, so "0" and "0.25" are kept.
        if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            return stripLeadingZeros(text.substring(1, text.length()));
        } else {
            return text;
        }
    }

    /**
     * Removes the last character and normalizes the rest, so deleting from "5" leaves "0".
     */
    private void deleteQuantityChar() {
        String priceText = this.quantityText.getText().subSequence(0,
                this.quantityText.getText().length() - 1).toString();
        setQuantityText(priceText);
    }
}
