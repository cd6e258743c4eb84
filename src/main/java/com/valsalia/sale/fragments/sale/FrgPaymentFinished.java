/*
 * Shows the end-of-sale screen for a Receipt passed in the arguments, with totals and change
 * figures and choices to print the receipt, email it, or skip. finishReceipt records the end of
 * the receipt, with an email address if one was chosen or without one. It is called on skip, when
 * an address is set, and in onDestroy, and it is guarded so only the first call records anything.
 * On tablets the email is typed into a field whose text watcher enables the send button. Otherwise
 * the button opens DlgEmailReceipt and the address comes back in onActivityResult. View creation
 * also passes the receipt to ReceiptArchiveSender and may schedule an automatic print dialog.
 */
package com.valsalia.sale.fragments.sale;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.sale.R;
import com.valsalia.sale.dialogs.sale.DlgEmailReceipt;
import com.valsalia.sale.dialogs.sale.DlgPrintReceipt;
import com.valsalia.sale.dialogs.other.PrinterDialogs;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.data.receipts.ReceiptPrintKind;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.settings.FiscalPrinterSettingsPreferences;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.ReceiptArchiveSender;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.view.buttons.GeneratorButton;

/**
 * Acts as the click listener for its own buttons, and onClick branches on the view id.
 */
public class FrgPaymentFinished extends CommonFragment implements View.OnClickListener {
    /**
     * Key under which openSendEmailDialog passes the client's email to DlgEmailReceipt.
     */
    public static final String CLIENT_EMAIL_ARGS_KEY = "client_email_args_key";
    /**
     * Key for the Receipt read with getSerializable in onCreate.
     */
    public static final String RECEIPT_ARGS_KEY = "receipt_args_key";
    /**
     * Declared as a View, but the text watcher casts it to GeneratorButton.
     */
    View bntSendEmail;
    private final int REQUEST_RECEIPT_TO_EMAIL = 1000;
    private Receipt receipt;
    private View emailSendContainer;
    private View emailSendDoneContainer;
    private EditText etEmail;
    /**
     * Stays null until switchToEmailSendDone sets it, and finishReceipt finishes without email
     * while it is null. It lives on the fragment, so a rebuilt view can restore the done state
     * from it.
     */
    private String emailToSend;
    /**
     * Bound only on tablets.
     */
    private EditText etPrinterName;

    /**
     * The receipt.isEndRecorded() guard lets the No-thanks button, switchToEmailSendDone and
     * onDestroy all call this. Once isEndRecorded() reports true, later calls do nothing. An email
     * address is recorded when one was chosen, otherwise finishWithoutEmail() runs.
     */
    private void finishReceipt() {
        if (!receipt.isEndRecorded()) {
            if (emailToSend != null) {
                receipt.finishWithEmail(emailToSend);
            } else {
                receipt.finishWithoutEmail();
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.receipt_end);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the email request is used. The address is read from the
        // args_email_key extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_RECEIPT_TO_EMAIL) {
            switchToEmailSendDone(data.getStringExtra("args_email_key"));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back and home both leave through showHomeScreen() and consume the event. The receipt is finished in
        // onDestroy, not here.
        getActMain().showHomeScreen();
        return true;
    }

    /**
     * The client's email fills in the dialog only when it is non-null and non-empty. Otherwise the
     * dialog gets no arguments.
     */
    private void openSendEmailDialog() {
        DlgEmailReceipt dialog = new DlgEmailReceipt();
        if (receipt.getClient() != null && receipt.getClient().getEmail() != null && !receipt.getClient().getEmail().isEmpty()) {
            Bundle args = new Bundle();
            args.putString(CLIENT_EMAIL_ARGS_KEY, receipt.getClient().getEmail());
            dialog.setArguments(args);
        }
        dialog.showForResult(this, REQUEST_RECEIPT_TO_EMAIL, AppUtils.getTag(DlgEmailReceipt.class));
    }

    private boolean printed = false;


    @Override
    public void onClick(View v) {
        // No-thanks records the receipt before leaving, so it ends without email unless an address
        // was already chosen.
        if (v.getId() == R.id.ipf_btn_no_thank) {
            finishReceipt();
            getActMain().showHomeScreen();
        } else if (v.getId() == R.id.ipf_btn_send_email) {
            if (AppUtils.isTablet()) {
                // On tablets the typed address is checked again on click, and an invalid one
                // leaves the screen unchanged.
                if (EmailValidator.isEmailValid(etEmail)) {
                    switchToEmailSendDone(etEmail.getText().toString());
                }
            } else {
                openSendEmailDialog();
            }

        } else if (v.getId() == R.id.ipf_btn_print_receipt) {
            final DlgPrintReceipt dialog = DlgPrintReceipt.newInstance(ReceiptPrintKind.DEFAULT);
            dialog.setResultTarget(this, 0, AppUtils.getTag(DlgPrintReceipt.class));
            // Given its target first, the dialog shows 500 ms later if the screen is still there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) dialog.show(getFragmentManager(), AppUtils.getTag(DlgPrintReceipt.class));
                }
            }, 500);

        }
    }

    /**
     * Attached only on tablets. It keeps the send button in step with the email field.
     */
    TextWatcher emailListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit checks the whole text again, so the button is enabled once isEmail accepts
            // the text and disabled when a later edit makes it fail.
            switchButtonStateTo((GeneratorButton) bntSendEmail, EmailValidator.isEmail(etEmail.getText().toString()));
        }
    };

    /**
     * Disabling also removes the click listener, so a disabled button would not call onClick even
     * if it got a click.
     */
    final void switchButtonStateTo(GeneratorButton button,boolean value) {
        button.setOnClickListener(value ? this : null);
        button.setEnabled(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receipt is read once per fragment instance and outlives view rebuilds. A receipt
        // that has already ended is rejected.
        receipt = (Receipt) getArguments().getSerializable(RECEIPT_ARGS_KEY);
        if (receipt != null && receipt.isEndRecorded())
            throw new IllegalArgumentException("Receipt already finished");


        // The receiver does nothing except unregister itself on its first
        // RECEIPTS_WITH_CLIENT_SENT message. onDestroy unregisters it as well.
        Broadcaster.register(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Broadcaster.unregister(this);
            }
        }, Broadcaster.Message.RECEIPTS_WITH_CLIENT_SENT);

        // The toast is only a warning, and creation goes on in either case.
        if (AppState.getInstance().getSettings().p == com.valsalia.sale.data.n.EXPIRED || AppState.getInstance().getSettings().p == com.valsalia.sale.data.n.BLOCKED)
            AppUtils.showToast(App.getContext(), ResourceUtils.getString(R.string.not_payed_txt), Toast.LENGTH_LONG);

    }

    private BroadcastReceiver receiver;

    /**
     * Sets the address, swaps the entry area for the sent message, then finishes the receipt. A
     * later call still updates emailToSend and the views, but the guard in finishReceipt records
     * nothing more.
     */
    private void switchToEmailSendDone(String email) {
        emailToSend = email;
        emailSendContainer.setVisibility(View.GONE);
        emailSendDoneContainer.setVisibility(View.VISIBLE);
        finishReceipt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_invoice_payment_finished, container, false);
        // These three values choose which branch fills the change and balance lines below.
        final long change = receipt.getChangeGiven();
        final long payed = receipt.getCashGiven();
        final long changedAmount = receipt.getCashAmount();
        // The receipt must already have a positive database id and canBeCreated() true, or view
        // creation throws.
        if(receipt.getDatabaseId() <= 0)
            throw new IllegalArgumentException("Receipt is not saved to database");
        if(!receipt.canBeCreated())
            throw new IllegalArgumentException("canBeCreated is false");
        TextView totalET = (TextView) root.findViewById(R.id.ipf_tv_total);
        TextView changeET = (TextView) root.findViewById(R.id.ipf_tv_change);
        TextView balanceET = (TextView) root.findViewById(R.id.ipf_tv_balance);
        TextView refundET = (TextView) root.findViewById(R.id.ipf_tv_transaction_number);
        root.findViewById(R.id.ipf_btn_no_thank).setOnClickListener(this);
        root.findViewById(R.id.ipf_btn_print_receipt).setOnClickListener(this);
        bntSendEmail = root.findViewById(R.id.ipf_btn_send_email);
        emailSendContainer = root.findViewById(R.id.enter_email_container);
        emailSendDoneContainer = root.findViewById(R.id.email_is_sent_tv);
        etEmail = (EditText) root.findViewById(R.id.ipf_et_email);
        // With no client the line is hidden. Otherwise it shows the receipt's bonus amount.
        if (receipt.getClient() == null) {
            refundET.setVisibility(View.GONE);
        } else
            refundET.setText(getString(R.string.refunded_to_customer_txt, AppUtils.formatMoney(receipt.getBonusAmount())));
        // A client email comes first: the screen opens in the done state and the receipt is
        // finished with that address at once. Otherwise an emailToSend left from an earlier view
        // of this instance restores the done state.
        if (receipt.getClient() != null && receipt.getClient().getEmail() != null &&
                !receipt.getClient().getEmail().isEmpty()) {
            switchToEmailSendDone(receipt.getClient().getEmail());
        } else if (emailToSend != null && !emailToSend.isEmpty()) {
            switchToEmailSendDone(emailToSend);
        }
        // The view is hidden when no printer model is set, or when any fiscal printer model is
        // set.
        if(PrinterSettingsPreferences.getPrinterModel() == PrinterSettingsPreferences.PrinterModelPreset.NONE || FiscalPrinterSettingsPreferences.getInstance().getModel()!= FiscalPrinterSettingsPreferences.FiscalPrinterModel.NONE)
            root.findViewById(2131690066).setVisibility(View.GONE);
        // In this mode the button gets its listener only from the text watcher, once
        // EmailValidator.isEmail accepts the typed email. Otherwise it always opens the email dialog.
        if (AppUtils.isTablet()) {
            etEmail.addTextChangedListener(emailListener);
            etPrinterName = (EditText) root.findViewById(R.id.ipf_et_printer_model);
            // The printer name field appears only when a printer model is set.
            if (PrinterSettingsPreferences.getPrinterModel() != PrinterSettingsPreferences.PrinterModelPreset.NONE) {
                etPrinterName.setText(PrinterSettingsPreferences.getPrinterModel().mModelName);
                etPrinterName.setVisibility(View.VISIBLE);
            }
        } else {
            bntSendEmail.setOnClickListener(this);
        }
        // These lines only set the first text. The branch below always replaces the balance line
        // and replaces or hides the change line. For example, getCashGiven() 2000 and
        // getTotalAmount() 1500 give 500.
        totalET.setText(getString(R.string.total_amount) + ": " + AppUtils.formatMoney(receipt.getTotalAmount()));
        changeET.setText(getString(R.string.finish_sale_change) + ": " + AppUtils.formatMoney(receipt.getCashGiven()));
        balanceET.setText(getString(R.string.refunded) + ": " + AppUtils.formatMoney(receipt.getCashGiven() - receipt.getTotalAmount()));

        //Setting the change or the refund
        if (payed != 0) {
            changeET.setText(getString(R.string.finish_sale_change) + ": " + AppUtils.formatMoney(payed));
            balanceET.setText(getString(R.string.refunded) + ": " + AppUtils.formatMoney(change));
        } else if (changedAmount != 0) {
            changeET.setText(getString(R.string.pif_cash) + ": " + AppUtils.formatMoney(changedAmount));
            balanceET.setText(getString(R.string.refunded) + ": 0.00");
        } else {
            changeET.setVisibility(View.GONE);
            balanceET.setText(getString(R.string.refunded) + ": 0.00");
        }

        // Runs on every view creation, with false as the second argument.
        new ReceiptArchiveSender<>().send(receipt, false);

        // printed keeps the automatic print dialog to once per fragment instance, even when the
        // view is rebuilt. It opens 3.5 s later if the screen is still there.
        if(PrinterSettingsPreferences.getAutoPrint() && !printed){
            final DlgPrintReceipt dialog = DlgPrintReceipt.newInstance(ReceiptPrintKind.DEFAULT);
            dialog.setResultTarget(this,0,AppUtils.getTag(DlgPrintReceipt.class));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) dialog.show(getFragmentManager(),AppUtils.getTag(DlgPrintReceipt.class));
                }
            },3500);
            printed = true;
        }


        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is where back and home end up finishing the receipt, since they do not finish it
        // themselves. When the receipt is already finished the call does nothing.
        finishReceipt();
        Broadcaster.unregister(receiver);
    }

    @Override
    public boolean onHomeBtnPressed() {
        // Home behaves exactly like back.
        return onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A leftover PrinterDialogs dialog is dismissed when AppUtils.isLandscape() holds, otherwise
        // it is shown again after 500 ms if the screen is still there.
        final Fragment fragment = getFragmentManager().findFragmentByTag(AppUtils.getTag(PrinterDialogs.class));
        // The dialog is looked up by its tag, so the dismiss-or-reshow step runs only if such a
        // dialog is still in the fragment manager.
        if (fragment != null) {
            if (AppUtils.isLandscape())
                ((androidx.fragment.app.DialogFragment) fragment).dismiss();
            else new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    androidx.fragment.app.DialogFragment df = (androidx.fragment.app.DialogFragment) fragment;
                    if (isAdded()) df.show(getFragmentManager(), AppUtils.getTag(PrinterDialogs.class));
                }
            }, 500);
        }
    }

}
