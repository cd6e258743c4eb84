/*
 * Screen for creating or editing a discount: its name, its value, and whether it is a percentage
 * or a fixed amount. A parcelable Discount in the arguments puts it in edit mode. Without one it
 * starts empty, or rebuilds its fields from saved state. Two value fields share one slot, and
 * currentCalculationType decides which one is shown and which one createDiscount reads. Save and
 * delete run a ServerRequestTask against Sync.discountSync and report to onLoadFinished, which
 * closes the screen on success. Back and home compare the form with a baseline Discount and ask
 * for confirmation through ConfirmDialog; the answer comes back in onActivityResult.
 */
package com.valsalia.sale.fragments.items;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.response.DiscountsResponse;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.FabScrollHelper;
import com.valsalia.sale.utils.PercentTextWatcher;
import com.valsalia.sale.utils.PriceTextWatcher;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ActionMenu;

import java.math.BigDecimal;

/**
 * Acts as the click listener for both type buttons, the save action view, the remove FAB and the
 * percent field. It is also the load callback for both server tasks and the zero-value callback of
 * the percent watcher.
 */
public class FrgEditDiscount extends CommonFragment implements View.OnClickListener
        , LoadCallback<LoadResult>, PercentTextWatcher.ZeroValueCallback
{


    /**
     * Holds a parcelable Discount; if this key is present the fragment runs in edit mode.
     */
    public static final String EDIT_DISCOUNT_ARGUMENT_KEY = "frg_edit_discount_argument_key";
    /**
     * Saved-state keys: the calculation type's enum name and a temporary Discount built from the
     * current fields.
     */
    private static final String CURRENT_STATE_KEY = "frg_edit_discount_current_key";
    private static final String TEMP_DISCOUNT_KEY = "frg_edit_discount_temp_discount_key";
    /**
     * Request codes passed to ConfirmDialog.show and matched again in onActivityResult to tell the
     * two dialogs apart.
     */
    private final int REQUEST_DELETE_DISCOUNT = 1001;
    private final int REQUEST_UNSAVED_CHANGES = 1002;

    private EditText etDiscountName;
    private EditText etDiscountValueAccrual;
    private EditText etDiscountValuePercent;
    private Button btnPercent;
    private Button btnSum;
    /**
     * Starts as PERCENT; fillField or state restore can replace it before the buttons and fields
     * are styled.
     */
    private CommonDiscount.CalculationType currentCalculationType = CommonDiscount.CalculationType.PERCENT;
    /**
     * Only used to choose which analytics event is logged.
     */
    private boolean isNewDiscount = false;

    /**
     * Null in create mode; it also decides the title, the id used by createDiscount, and what
     * delete removes.
     */
    private Discount editDiscount;
    private PriceTextWatcher priceWatcher;

    /**
     * Snapshot of the form taken at the end of onViewCreated; isModified compares against it in
     * create mode.
     */
    private Discount emptyDiscount;
    private PercentTextWatcher percentPriceWatcher;

    /**
     * The listener is removed before setText and added back after, so clearing the field does not
     * make the watcher react to its own edit.
     */
    PriceTextWatcher.ZeroValueListener deleteZeroValueListener = new PriceTextWatcher.ZeroValueListener()
    {
        @Override
        public void onZeroValue()
        {
            etDiscountValueAccrual.removeTextChangedListener(priceWatcher);
            etDiscountValueAccrual.setText("");
            etDiscountValueAccrual.addTextChangedListener(priceWatcher);
        }
    };

    @Override
    public String getTitle()
    {
        return ResourceUtils.getString(editDiscount == null ? R.string.create_discount : R.string.edit_discount);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        // Edit mode when the argument is present; in all other cases the screen creates a new
        // discount.
        if(getArguments() != null && getArguments().containsKey(EDIT_DISCOUNT_ARGUMENT_KEY))
        {
            editDiscount = getArguments().getParcelable(EDIT_DISCOUNT_ARGUMENT_KEY);
            isNewDiscount = false;
        }else {
            isNewDiscount = true;
        }
        return inflater.inflate(R.layout.frg_edit_discount, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        etDiscountName = (EditText) view.findViewById(R.id.frg_edit_discount_et_name);
        etDiscountValuePercent = (EditText) view.findViewById(R.id.frg_edit_discount_et_value_percent);
        etDiscountValueAccrual = (EditText) view.findViewById(R.id.frg_edit_discount_et_value_accrual);
        btnPercent = (Button) view.findViewById(R.id.frg_edit_discount_button_percent_type);
        btnSum = (Button) view.findViewById(R.id.frg_edit_discount_button_summ_type);

        btnPercent.setOnClickListener(this);
        btnSum.setOnClickListener(this);
        // The percent watcher is attached before fillField runs, so text set while filling passes
        // through it.
        percentPriceWatcher = new PercentTextWatcher(etDiscountValuePercent);
        // The watcher does not clear a zero value itself; it calls back onDeleteZeroValue instead.
        percentPriceWatcher.setDeleteOnZero(false);
        percentPriceWatcher.setZeroValueCallback(this);

        etDiscountValuePercent.addTextChangedListener(percentPriceWatcher);
        etDiscountValuePercent.setOnClickListener(this);
        // The saved temporary discount is only read in create mode; edit mode always refills from
        // the argument.
        if(editDiscount != null)
        {
            fillField(editDiscount);
            FloatingActionButton fabRemove = (FloatingActionButton) view.findViewById(R.id.frg_edit_discount_fab_remove);
            // The FAB only follows the scroll view on non-tablet devices.
            if(!AppUtils.isTablet())
            {
                FabScrollHelper.attach(fabRemove, (ScrollView)view.findViewById(R.id.frg_edit_discount_scroll), view);
            }
            fabRemove.setOnClickListener(this);
            fabRemove.setVisibility(View.VISIBLE);
        }
        else if (savedInstanceState != null)
        {
            // Restores the type first, then fillField sets it again from the temporary discount;
            // both were saved from the same currentCalculationType.
            currentCalculationType = CommonDiscount.CalculationType.valueOf(savedInstanceState.getString(CURRENT_STATE_KEY));
            //noinspection ConstantConditions
            fillField(savedInstanceState.<Discount>getParcelable(TEMP_DISCOUNT_KEY));
        }
        // Attached after fillField, so the amount text set while filling is not processed by this
        // watcher.
        priceWatcher = new PriceTextWatcher(etDiscountValueAccrual, ResourceUtils.getInteger(R.integer.max_ware_price_length));
        priceWatcher.setDeleteOnZero(false);
        priceWatcher.setZeroValueListener(deleteZeroValueListener);
        etDiscountValueAccrual.addTextChangedListener(priceWatcher);
        // Applied again here because in create mode without saved state fillField never ran.
        setPressedBackground(currentCalculationType == CommonDiscount.CalculationType.PERCENT ? btnPercent : btnSum);
        setVisibilityOfFields(currentCalculationType == CommonDiscount.CalculationType.PERCENT);
        // Taken after the fields are filled, so in create mode the baseline is whatever was
        // restored, not always a blank form.
        emptyDiscount = createDiscount();

        if(isNewDiscount)
        {
            AnalyticHelper.get().logEvent("create_discount_screen", Bundle.EMPTY);
        }else {
            AnalyticHelper.get().logEvent("edit_discount_screen", Bundle.EMPTY);
        }


    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {

        super.onViewStateRestored(savedInstanceState);
        // If the restored percent text equals the formatted zero, it is cleared so an empty field
        // is shown.
        if(etDiscountValuePercent.getText().toString().equals(CommonUtils.formatPercent(0L)))
        {
            onDeleteZeroValue();
        }
    }

    private void fillField(Discount discount)
    {

        etDiscountName.setText(discount.getName());
        currentCalculationType = discount.getCalculationType();
        setVisibilityOfFields(currentCalculationType == CommonDiscount.CalculationType.PERCENT);

        if(discount.isPercent())
        {
            setPressedBackground(btnPercent);
            // The value is stored in hundredths, so BigDecimal.valueOf(1250, 2) gives "12.50" and
            // the field shows "12.50%". An OPENED (non-fixed) discount shows an empty field.
            etDiscountValuePercent.setText(discount.isFixed() ? BigDecimal.valueOf(discount.getValue(), 2).toPlainString() + "%" : "");

        }
        else
        {
            setPressedBackground(btnSum);
            etDiscountValueAccrual.setText(discount.isFixed() ? AppUtils.formatMoney(discount.getValue()) : "");

        }
    }

    private void setVisibilityOfFields(boolean percentPrice)
    {
        // INVISIBLE keeps the hidden field's layout space, and both fields keep their text when
        // hidden.
        etDiscountValuePercent.setVisibility(percentPrice ? View.VISIBLE:View.INVISIBLE);
        etDiscountValueAccrual.setVisibility(!percentPrice ? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.action_menu_button, menu);
        // The action view is cast to ActionMenu; its clicks reach onClick under the
        // R.id.menu_button case.
        ActionMenu menuItem = (ActionMenu) menu.findItem(R.id.menu_button).getActionView();
        menuItem.setType(ActionMenu.Type.SAVE);
        if(!AppUtils.isLandscape())
        {
            menuItem.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.common_padding_xxlarge), 0, 0, 0);
        }
        menuItem.setOnClickListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.frg_edit_discount_button_percent_type:
                // Focus is read before the fields swap visibility, so focus can follow to the
                // field that becomes visible.
                boolean accrualHadFocus = etDiscountValueAccrual.hasFocus();
                setPressedBackground(btnPercent);
                currentCalculationType = CommonDiscount.CalculationType.PERCENT;
                setVisibilityOfFields(true);
                if(accrualHadFocus)
                    etDiscountValuePercent.requestFocus();

                break;
            case R.id.frg_edit_discount_button_summ_type:
                boolean percentHadFocus = etDiscountValuePercent.hasFocus();
                setPressedBackground(btnSum);
                currentCalculationType = CommonDiscount.CalculationType.AMOUNT;
                setVisibilityOfFields(false);

                if(percentHadFocus)
                    etDiscountValueAccrual.requestFocus();
                break;
            case R.id.menu_button:
                String valuePercent = etDiscountValuePercent.getText().toString();
                String valueAccrual = etDiscountValueAccrual.getText().toString();

                // Both fields are checked whatever the type, and save is refused without a
                // message. For example, "0.00%" gives digits "000", which parse to 0. An empty
                // field passes and later yields an OPENED discount.
                if(!valuePercent.isEmpty() && Long.parseLong(AppUtils.extractDigits(valuePercent)) == 0)
                {
                    return;
                }

                if(!valueAccrual.isEmpty() && Long.parseLong(AppUtils.extractDigits(valueAccrual)) == 0)
                {
                    return;
                }
                // The name field has to pass EmailValidator.validate before anything is sent.
                if(EmailValidator.validate(etDiscountName))
                {
                    saveDiscountAndSync();
                }

                break;
            case R.id.frg_edit_discount_fab_remove:

                // The user's choice arrives in onActivityResult under REQUEST_DELETE_DISCOUNT.
                ConfirmDialog.newInstance(ResourceUtils.getString(R.string.discount_deleting)
                        , ResourceUtils.getString(R.string.are_you_sure_remove_discount)
                        , ResourceUtils.getString(R.string.delete).toUpperCase()
                        , ResourceUtils.getString(R.string.cancel_text).toUpperCase()
                        , null)
                        .show(this, REQUEST_DELETE_DISCOUNT, AppUtils.getTag(ConfirmDialog.class));
                break;
            case R.id.frg_edit_discount_et_value_percent:
                // keep the cursor in front of the trailing "%" sign
                if(!etDiscountValuePercent.getText().toString().isEmpty())
                {
                    // Only a collapsed caret at the very end is moved. For example, with "5.00%"
                    // (length 5) a caret at 5 moves to 4, just before the sign.
                    if((etDiscountValuePercent.getSelectionEnd() == etDiscountValuePercent.getSelectionStart() )
                            && etDiscountValuePercent.getSelectionEnd() == etDiscountValuePercent.getText().toString().length())
                    {
                        etDiscountValuePercent.setSelection(etDiscountValuePercent.getText().toString().length() -1);
                    }
                }

        }
    }
    private void setPressedBackground(Button button)
    {
        // Resets both buttons, then marks only the chosen one as pressed.
        btnSum.setBackgroundResource(R.drawable.nine_button_white_simple);
        btnPercent.setBackgroundResource(R.drawable.nine_button_white_simple);
        button.setBackgroundResource(R.drawable.nine_button_white_simple_pressed);
    }

    private boolean isModified()
    {
        // Builds a Discount from the current fields and compares it with Discount.equals against
        // editDiscount, or against the create-mode snapshot.
        Discount newDiscount = createDiscount();
        Discount oldDiscount = editDiscount == null ? emptyDiscount: editDiscount;
        return !oldDiscount.equals(newDiscount);
    }

    private void saveDiscountAndSync()
    {
        // The Discount is built on the calling thread before the task starts, so the background
        // work does not read any views.
        final Discount discount = createDiscount();
        new ServerRequestTask(getActivity())
        {
            @Override
            protected Object doInBackground() throws Exception
            {
                return request();
            }

            protected DiscountsResponse request() throws Exception
            {
                // An id of 0 marks a discount that the server does not have yet, so it is added
                // rather than updated.
                if(discount.getId() == 0)
                {
                    return Sync.discountSync.add(discount);
                }
                else
                {
                    return Sync.discountSync.update(discount);
                }
            }
        }.execute(FrgEditDiscount.this);



    }

    private Discount createDiscount()
    {
        String valuePercent = etDiscountValuePercent.getText().toString();
        if(!valuePercent.isEmpty())
        {
            // drop the trailing "%" sign
            valuePercent = valuePercent.substring(0, valuePercent.length() - 1);
        }
        String valueSum = etDiscountValueAccrual.getText().toString();
        String discountName = etDiscountName.getText().toString();
        long value = 0;

        // Only the field of the current type is parsed; the hidden field's text is ignored.
        if(currentCalculationType == CommonDiscount.CalculationType.PERCENT)
        {
            if(!valuePercent.isEmpty())
                value = AppUtils.parsePrice(valuePercent);
        }
        else
        {
            if(!valueSum.isEmpty())
                value = AppUtils.parsePrice(valueSum);
        }
        long id = editDiscount == null ? 0 : editDiscount.getId();
        // A value of 0, or an empty field, makes the discount OPENED; any other value makes it
        // FIXED.
        CommonDiscount.Type type = value == 0 ? CommonDiscount.Type.OPENED : CommonDiscount.Type.FIXED;
        return new Discount(id, discountName, value, type, currentCalculationType, false, false);

    }

    @Override
    public boolean onBackPressed()
    {
        // Returns true to consume the back press while the dialog asks; false lets normal back
        // handling close the screen.
        if(isModified())
        {
            ConfirmDialog.newInstance(ResourceUtils.getString(R.string.unsaved_changes)
                    , ResourceUtils.getString(R.string.are_you_sure_exit_without_saving_changes)
                    , ResourceUtils.getString(R.string.go_on)
                    , ResourceUtils.getString(R.string.cancel_text)
                    , null)
                    .show(this, REQUEST_UNSAVED_CHANGES, AppUtils.getTag(ConfirmDialog.class));
            return true;
        }
        return false;
    }

    @Override
    public boolean onHomeBtnPressed()
    {
        // Home is handled exactly like back, including the unsaved-changes prompt.
        return onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled; the pressed button is read from the "args_which_button_key"
        // extra.
        if(resultCode == Activity.RESULT_OK)
        {
            if(requestCode == REQUEST_DELETE_DISCOUNT)
            {
                if(data.getExtras().getInt("args_which_button_key") == Dialog.BUTTON_POSITIVE)
                {

                    new ServerRequestTask(getActivity())
                    {
                        @Override
                        protected Object doInBackground() throws Exception
                        {
                            return request();
                        }

                        protected DiscountsResponse request() throws Exception
                        {
                            // Deletes editDiscount; the remove FAB that leads here is only shown
                            // in edit mode.
                            return Sync.discountSync.delete(editDiscount);
                        }
                    }.execute(FrgEditDiscount.this);
                }
            }
            else if(requestCode == REQUEST_UNSAVED_CHANGES)
            {
                if(data.getExtras().getInt("args_which_button_key") == Dialog.BUTTON_POSITIVE)
                {
                    FragmentManager fragmentManager = getActMain().getSupportFragmentManager();
                    // Pops only when the back stack has an entry and the main container holds a
                    // fragment.
                    if(fragmentManager.getBackStackEntryCount() > 0 && fragmentManager.findFragmentById(R.id.act_main_fragment_container) != null)
                        fragmentManager.popBackStack();
                }
            }
        }
    }

    @Override
    public void onLoadFinished(Exception e, LoadResult result, Bundle args)
    {
        // Shared by save and delete. A NoNetworkException cause shows a connection toast, other
        // errors go to AppUtils.showError, and success closes the screen.
        if(e != null)
        {
            if(e.getCause() instanceof NoNetworkException)
            {
                AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_connection), Toast.LENGTH_LONG);
            }
            else
            {
                AppUtils.showError(App.getInstance(), e);
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stores the type and a Discount built from the fields; onViewCreated reads both back in
        // create mode.
        outState.putString(CURRENT_STATE_KEY, currentCalculationType.name());
        outState.putParcelable(TEMP_DISCOUNT_KEY, createDiscount());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDeleteZeroValue()
    {
        // Same pattern as the amount listener: detach the watcher, clear the text, then reattach
        // it.
        etDiscountValuePercent.removeTextChangedListener(percentPriceWatcher);
        etDiscountValuePercent.setText("");
        etDiscountValuePercent.addTextChangedListener(percentPriceWatcher);
    }

}
