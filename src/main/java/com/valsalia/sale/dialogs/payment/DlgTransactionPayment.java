/*
 * Shows the payment transaction screen and passes user actions and results between the injected
 * PaymentPresenter and the UI. Presenter and Router come in through the @Inject setters and must
 * be set before onCreateView, because initPaymentInfo reads the receipt from the presenter.
 * onCreateView builds the view and attaches the presenter, and the presenter then switches the
 * screen between terminal instructions and an error state. In a partial payment, a MessageDialog
 * is shown with request code 1000, and its confirmation returns in onActivityResult, which
 * completes the payment as full or split.
 */
package com.valsalia.sale.dialogs.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.data.receipts.ReceiptPrinterTask;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.dialogs.other.PrinterDialogs;
import com.valsalia.sale.presenters.payment.PaymentPresenter;
import com.valsalia.sale.navigation.Router;
import com.valsalia.sale.route.keys.payment.FinishPaymentKey;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EventBus;
import com.valsalia.sale.utils.ResourceUtils;

import javax.inject.Inject;

public class DlgTransactionPayment extends Fragment implements View.OnClickListener {
    PaymentPresenter presenter;
    private RelativeLayout container;
    private ImageView arrowBack;
    private ImageView statusImage;
    private TextView statusText;
    private TextView infoText;
    private TextView paymentText;
    private TextView addTerminalText;
    private MessageDialog partialPaymentDialog;
    Router router;


    public static DlgTransactionPayment newInstance() {
        return new DlgTransactionPayment();
    }

    @Inject
    public void setPresenter(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Inject
    public void setRouter(Router router) {
        this.router = router;
    }

    public enum Transaction {
        CHECK,
        RUN
    }

    /**
     * isFiscalPrinterOk is unboxed, so it must not be null. If the fragment is no longer attached
     * to an activity, the toast is shown even when the printer is fine.
     */
    public void finishPayment(Receipt receipt, Boolean isFiscalPrinterOk) {
        if(isFiscalPrinterOk && getActivity() != null) {
            router.navigateTo(new FinishPaymentKey(receipt));
        }
        else {
            AppUtils.showToast(App.getInstance(), ResourceUtils.getString(R.string.has_been_breakdown), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On tablets the back arrow, background and amount text are recolored for a white
        // background.
        if(AppUtils.isTablet()) {
            arrowBack.setImageResource(R.drawable.ic_back_arrow_black);
            container.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            paymentText.setTextColor(ResourceUtils.getColor(R.color.material_transparent_black));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is attached again on each resume, not only in initPaymentInfo, so it
        // refers to this view after the fragment comes back.
        presenter.attachView(this);
        if (presenter.isPartialPayment()) {
            showPartialPaymentDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The partial-payment dialog is dismissed on pause, and onResume shows it again while the
        // presenter still reports a partial payment.
        if (partialPaymentDialog != null) {
            partialPaymentDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dlg_transaction_payment, null);

        restoreErrorStatus(savedInstanceState);
        setupExtras();
        bindViews(view);
        setupListeners(view);
        initPaymentInfo(view);
        return view;
    }


    protected void restoreErrorStatus(Bundle savedInstanceState) {
        // The error state is rebuilt from the saved bundle only when the show-error flag is true,
        // using the saved text and terminal flag.
        if (savedInstanceState != null && savedInstanceState.getBoolean("dlg_transaction_payment_show_error_status_key")) {
            showErrorStatus(
                    savedInstanceState.getString("dlg_transaction_payment_error_text_key"),
                    savedInstanceState.getBoolean("dlg_transaction_payment_is_need_to_add_terminal_key")
            );
        }
    }

    //view initialization

    protected void bindViews(View root) {
        container = (RelativeLayout) root.findViewById(R.id.dlg_transaction_rl_container);
        arrowBack = (ImageView) root.findViewById(R.id.dlg_transaction_payment_arrow_back);
        statusImage = (ImageView) root.findViewById(R.id.dlg_transaction_payment_image_view_status_image);
        statusText = (TextView) root.findViewById(R.id.dlg_transaction_payment_et_status_text);
        infoText = (TextView) root.findViewById(R.id.dlg_transaction_payment_et_info_text);
        paymentText = (TextView) root.findViewById(R.id.dlg_transaction_payment_tv_payment);
        addTerminalText = (TextView) root.findViewById(R.id.dlg_transaction_payment_et_add_terminal);
    }


    protected void setupListeners(View root) {
        arrowBack.setOnClickListener(this);
    }

    protected void initPaymentInfo(View view) {
        // Registers this fragment with the app EventBus in addition to attaching it to the
        // presenter.
        EventBus.getInstance().register(this);
        presenter.attachView(this);
        view.clearFocus();
        // The back arrow stays hidden until showErrorStatus makes it visible.
        arrowBack.setVisibility(View.INVISIBLE);
        // A selected payment index of -1 means the whole receipt, so its total amount is shown.
        // Any other index shows that payment's total with tips, for example index 1 uses
        // getPayments().get(1).
        paymentText.setText(
                ResourceUtils.getString(R.string.check_payment) + " " +
                        AppUtils.formatPrice(
                                presenter.getSelectedPaymentIndex() == -1 ?
                                        presenter.getReceipt().getTotalAmount() :
                                        presenter.getReceipt().getPayments().get(presenter.getSelectedPaymentIndex()).getPaymentTotalWithTips()
                        )
        );
    }

    protected void setupExtras() {

    }


    public void showPartialPaymentDialog() {
        // The dialog is only created while resumed, and onResume calls this again later.
        if (isResumed()) {
            // The second amount is totalPaid + remaining - paymentAmount. For example, paid 20,
            // remaining 80 and payment 50 give 50.
            partialPaymentDialog = MessageDialog.newInstance(
                    ResourceUtils.getString(R.string.partial_payment),
                    ResourceUtils.getString(
                            R.string.transaction_text_not_enough_money_to_full_pay,
                            AppUtils.formatPrice(presenter.getPaymentAmount()),
                            AppUtils.formatPrice(presenter.getTotalPaid() + presenter.getRemaining() - presenter.getPaymentAmount())
                    ),
                    ResourceUtils.getString(R.string.go_on));
            // Request code 1000 targets this fragment and must match the check in
            // onActivityResult.
            partialPaymentDialog.show(DlgTransactionPayment.this, 1000, AppUtils.getTag(MessageDialog.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed (RESULT_OK) reply with code 1000 goes on, and index -1 again selects
        // the full-receipt path over the split one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                presenter.onPartialConfirmed();
                if (presenter.getSelectedPaymentIndex() == -1) {
                    presenter.finishPaymentFull();
                } else {
                    presenter.finishPaymentSplit();
                }
            }
        }
    }

    // ui state change

    public void showErrorStatus(String text, boolean needToAddTerminal) {
        statusImage.setImageResource(R.drawable.ic_vector_error_orange);
        infoText.setText(text);
        statusText.setText(ResourceUtils.getString(R.string.transaction_text_cancelled));
        arrowBack.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);
        // When a terminal must be added, the add-terminal text replaces the cancelled status text,
        // and LinkMovementMethod makes links in it clickable.
        statusText.setVisibility(needToAddTerminal ? View.GONE : View.VISIBLE);
        addTerminalText.setVisibility(needToAddTerminal ? View.VISIBLE : View.GONE);
        addTerminalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showTerminalInstructions() {
        // Reverses showErrorStatus by hiding the back arrow, info text and add-terminal text, and
        // showing only the instruction status.
        statusImage.setImageResource(R.drawable.ic_vector_terminal_card_icon);
        arrowBack.setVisibility(View.INVISIBLE);
        infoText.setVisibility(View.GONE);
        addTerminalText.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(ResourceUtils.getString(R.string.transaction_text_please_follow_instructions_on_terminal));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener in setupListeners, so each click here comes
        // from it and goes to the presenter.
        presenter.onPayClick();
    }


    public void printReceipt(ReceiptPrinterTask task) {
        // Queues the receipt in the printer preferences with a false flag, then opens the printer
        // dialogs for the hosting activity.
        PrinterSettingsPreferences.getInstance().enqueueReceipt(task, false);
        PrinterDialogs.show(getActivity());
    }
}
