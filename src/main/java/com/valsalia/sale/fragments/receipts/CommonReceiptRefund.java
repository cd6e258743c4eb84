/*
 * Runs the refund flow for a past receipt, shared by concrete refund fragments through their
 * abstract view hooks. loadReceipt asks the server for the source receipt, and onLoadFinished
 * builds refundReceipt from it and hands off to loadDone. onClick then picks a path from the
 * payment count, gross total and stored reference id. The paths are an immediate save, a single
 * terminal refund, or a split-refund dialog whose result returns through onActivityResult. Every
 * path ends in finishRefund, which saves the refund in the background and then closes the screens.
 * sourceReceipt and refundReceipt are shared by all of these steps, so each step relies on the
 * load having finished first.
 */
package com.valsalia.sale.fragments.receipts;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.data.TransactionInfo;
import com.valsalia.loyversecommon.utils.PaymentTypeUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ReceiptRecorder;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.transaction.TransactionItem;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.refund.SplitRefundDialog;
import com.valsalia.sale.dialogs.refund.TerminalUnpairedDialog;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.client.ResponseBaseTransaction;
import com.valsalia.sale.server.client.RefundTransactionResponse;
import com.valsalia.sale.server.other.ResponseReceiptsReport;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EventBus;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.dialogs.sale.EditQuantityDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply the views and quantity editing; this class owns the receipts, the server calls
 * and the dialog results.
 */
public abstract class CommonReceiptRefund extends CommonFragment implements View.OnClickListener,
                                                                            LoadCallback<LoadResult> {

    /**
     * Request codes let onActivityResult tell the dialog results apart; each code must stay
     * distinct.
     */
    protected static final int REQUEST_DLG_EDIT_RECEIPT_ITEM = 101;
    protected static final int REQUEST_DLG_SPLIT_REFUND = 102;
    protected static final int REQUEST_DLG_EDIT_RECEIPT_TIPS = 103;
    protected static final String KEY_PRINTED_NO = "sourceReceipt";
    protected static final String KEY_SERVER_RECEIPT_ID = "serverReceiptId";
    /**
     * Built from sourceReceipt in onLoadFinished; null until the search succeeds, and every click
     * or dialog handler dereferences it.
     */
    protected Receipt refundReceipt;
    protected ArchiveReceipt sourceReceipt;
    protected ResponseReceiptsReport responseReceiptsReport;

    /**
     * Index of the payment that the single-payment paths read and write.
     */
    public static final int FIRST = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the app-wide event bus as soon as it is created.
        EventBus.getInstance().register(this);
    }

    /**
     * Searches the server by printed number and server receipt id for the current cash register;
     * the callback passed to execute is this fragment, so the result arrives in onLoadFinished.
     */
    protected void loadReceipt(final int searchNumber, final long serverReceiptId) {

        new ServerRequestTask(getActivity()) {
            @Override
            public Object doInBackground() throws Exception {
                LoadResult response = request();
                return response;
            }

            public LoadResult request() throws Exception {
                return Server.searchReceipt(searchNumber, true, SessionManager.getInstance()
                        .getCashRegister().serverId, serverReceiptId);
            }

        }.execute(this);
    }

    @Override
    public void onLoadFinished(Exception error, LoadResult result, Bundle extras) {
        // On failure the error is shown and screens tagged FrgBelroRio are closed; this fragment
        // finishes too when the caller's extras carry the "shouldFinishOnError" key.
        if (error != null) {
            AppUtils.showError(getActivity(), error);
            finishMultiply(AppUtils.getTag(FrgBelroRio.class));
            if (extras != null && extras.containsKey("shouldFinishOnError")) {
                finish();
            }
        } else {
            if (result instanceof ResponseReceiptsReport) {
                responseReceiptsReport = (ResponseReceiptsReport) result;
                // The source is the report receipt whose id matches the first item-receipt entry,
                // so a report with no such entries fails here.
                sourceReceipt = responseReceiptsReport.findReceiptById(responseReceiptsReport.itemReceipts.get(0).getReceiptId());
                refundReceipt = Receipt.createRefund(sourceReceipt);
                // Records the empty refund against the source, with the same call calculateReceipt
                // makes, so the totals exist before the subclass draws them in loadDone.
                ReceiptRecorder.record(sourceReceipt, -1, refundReceipt);
                loadDone();
            }
        }
    }

    protected abstract void loadDone();

    /**
     * Supplies the payment-type list used to look up the cash type when a payment is turned into
     * cash.
     */
    @Inject
    AppState model;

    @Override
    public void onClick(final View view) {
        // Kept so finishRefund can disable and re-enable the button; every path to finishRefund
        // starts from this method, directly or through the split dialog it opens.
        buttonRefund = view;

        if (AppUtils.isOnline()) {

            // Nothing to refund: no items are selected and there is no surcharge.
            if (refundReceipt.getItems().isEmpty() && refundReceipt.getSurchargeAmount() == 0) {
                AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_selected_ware), Toast.LENGTH_LONG);
            } else {
                // With several source payments and a positive gross total, the split dialog
                // divides the refund. If item extended amounts plus surcharge sum to zero, it
                // collapses to a single zero cash payment. For example, two items at 250 and -250
                // with surcharge 0 sum to 0, so no dialog is shown.
                if (sourceReceipt.getPayments().size() > 1 && refundReceipt.getGrossTotal() > 0) {
                    if (isAllRefundPaymentVoid()) {
                        setupAllPaymentCash();
                        finishRefund();
                    } else {
                        SplitRefundDialog.create(refundReceipt, sourceReceipt)
                                .show(this, REQUEST_DLG_SPLIT_REFUND, AppUtils.getTag(SplitRefundDialog.class));
                    }
                } else {
                    // A stored reference id on the first payment means it went through a terminal,
                    // so a nonzero refund is sent to the server as one transaction instead of
                    // being saved directly.
                    if (refundReceipt.getPayments().size() > 0 && !refundReceipt.getPayments().get(FIRST).getRefId().isEmpty() && refundReceipt.getGrossTotal() != 0) {
                        refundReceipt.getPayments().get(FIRST).setAmounts(refundReceipt.getBaseAmount(), refundReceipt.getSurchargeAmount());
                        runTransactionRefund();
                    } else {

                        // A single non-terminal payment gets the whole base amount, placed in the
                        // cash or card field according to its method; with other counts the
                        // payments are saved unchanged.
                        if (refundReceipt.getPayments().size() == 1) {
                            final CommonPayment commonPayment = refundReceipt.getPayments().get(FIRST);
                            commonPayment.setPaymentTotal(refundReceipt.getBaseAmount());

                            if (commonPayment.getPaymentType().getMethod() == PaymentType.PayType.CASH) {
                                commonPayment.setPaymentCash(refundReceipt.getBaseAmount());
                            } else {
                                commonPayment.setPaymentCard(refundReceipt.getBaseAmount());
                            }

                            setupGlobalAmounts();
                        }
                        finishRefund();
                    }
                }
            }
        } else {
            AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_connection), Toast.LENGTH_LONG);
        }
    }

    /**
     * Sums payment cash into cashGiven and payment card into changeGiven. For example, payments
     * with cash 300/card 0 and cash 0/card 200 give cashGiven 300 and changeGiven 200.
     * finishRefund reads these to decide whether to open the drawer.
     */
    protected void setupGlobalAmounts() {
        long cashGivenAmount = 0;
        long changeGivenAmount = 0;

        for (final CommonPayment commonPayment : refundReceipt.getPayments()) {
            cashGivenAmount += commonPayment.getPaymentCash();
            changeGivenAmount += commonPayment.getPaymentCard();
        }

        refundReceipt.setCashGiven(cashGivenAmount);
        refundReceipt.setChangeGiven(changeGivenAmount);
    }

    /**
     * Replaces all refund payments with one zero cash payment and clears the surcharge. The
     * payment reuses the first source payment's id as its own id and parent id, and its empty
     * reference id keeps it off the terminal path.
     */
    protected void setupAllPaymentCash() {
        final CommonPayment payment = new CommonPayment();

        payment.setPaymentCash(0);
        payment.setAmountTips(0);

        payment.setId(sourceReceipt.getPayments().get(FIRST).getId());
        payment.setParentPaymentId(payment.getId());

        payment.setTransactionInfo(TransactionInfo.EMPTY);
        payment.setPaymentType(PaymentTypeUtils.findByMethod(model.getPaymentTypes(),
                PaymentType.PayType.CASH.mMethod));
        payment.setRefId("");

        refundReceipt.getPayments().clear();
        refundReceipt.getPayments().add(payment);
        refundReceipt.setSurchargeAmount(0);
    }

    /**
     * Sum of item extended amounts plus surcharge, compared with exactly zero; it is kept in a
     * double, so it is an exact floating-point comparison.
     */
    private boolean isAllRefundPaymentVoid() {
        double sum = refundReceipt.getSurchargeAmount();

        for (final ReceiptItem receiptItem : refundReceipt.getItems()) {
            sum += receiptItem.getExtendedAmount();
        }

        return sum == 0;
    }

    private void runTransactionRefund() {
        // Read before the request and passed both to the server item and to the stored transaction
        // info, so both carry the same number.
        final int transactionNo = SessionManager.getInstance().getCashRegister().getLastTransactionNo();

        new ServerRequestTask(getActivity()) {
            @Override
            protected Object doInBackground() throws Exception {
                return request();
            }

            protected RefundTransactionResponse request() throws Exception {

                final TransactionItem requestItem =
                        new TransactionItem(refundReceipt.getGrossTotal(), sourceReceipt.getComment(), transactionNo);
                return Server.runRefundTransaction(
                        CommonReceipt.Type.REFUND,
                        SessionManager.getInstance().getCashRegister() != null ?
                                SessionManager.getInstance().getCashRegister().serverId :
                                0L,
                        Collections.singletonList(requestItem)
                );
            }

        }.execute((error, result, extras) -> {
            // A missing terminal gets its own dialog; other errors get the generic error display.
            if (error != null) {
                AppUtils.logError(error);
                if (!tryShowTerminalUnpairedDialog(error)) {
                    AppUtils.showError(getContext(), error);
                }
            }

            if (result != null && result instanceof RefundTransactionResponse) {

                final RefundTransactionResponse response = (RefundTransactionResponse) result;
                if (response.getErrorMessage() == null) {
                    // One item was sent, so anything other than exactly one result throws on the
                    // main thread.
                    if (response.getResults().size() == 0) {
                        throw new IllegalArgumentException("Server returned empty transaction result");
                    }

                    if (response.getResults().size() > 1) {
                        throw new IllegalArgumentException("Server returned more that one transaction result");
                    }

                    // Advances the stored Vantiv transaction counter off the main thread once the
                    // terminal has approved.
                    AsyncTask.execute(() -> CommonTable.nextVantivTransactionNo());

                    refundReceipt.setComment(sourceReceipt.getComment());
                    refundReceipt.setTransactionInfo(response.getResults().get(0).toTransactionInfo(transactionNo));

                    finishRefund();

                } else {
                    // A response carrying an error message means the terminal declined; nothing is
                    // saved and the refund stays editable.
                    AppUtils.showToast(getContext(), "Transaction Not Approved", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Runs the split payments' terminal refunds in the background. Only on a true result does it
     * install the payments in refundReceipt, recalculate, set cash and change totals and save.
     */
    private void runTransactionRefundPayment(final List<CommonPayment> commonPayments) {
        new ServerRequestTask<Boolean>(getActivity()) {
            @Override
            protected Object doInBackground() throws Exception {
                return request();
            }

            protected Boolean request() throws Exception {
                final Boolean response = runRefundPaymentTransaction(commonPayments);
                return response;
            }
        }.execute((error, result, extras) -> {
            if (error != null) {
                AppUtils.logError(error);
                if (!tryShowTerminalUnpairedDialog(error)) {
                    AppUtils.showError(getContext(), error);
                }
            } else {
                final Boolean res = result;
                // False means the server declined; runRefundPaymentTransaction has already posted
                // its own toast, so nothing more is shown here.
                if (res) {
                    final List<CommonPayment> payments = refundReceipt.getPayments();
                    payments.clear();
                    payments.addAll(commonPayments);
                    ReceiptRecorder.record(sourceReceipt, -1, refundReceipt);

                    setupGlobalAmounts();
                    finishRefund();
                }
            }
        });
    }

    /**
     * Returns true only when it has handled the error by showing the terminal-unpaired dialog,
     * which happens when the server reports the terminal as not found.
     */
    private boolean tryShowTerminalUnpairedDialog(Exception error) {
        if (error instanceof ServerException &&
                ((ServerException) error).result == BaseResponse.ServerResult.TERMINAL_NOT_FOUND) {
            final TerminalUnpairedDialog dialog = TerminalUnpairedDialog.create();
            dialog.show(getActivity(), 0, dialog.getClass().getSimpleName());
            return true;
        }

        return false;
    }

    /**
     * Runs on the background thread. It rewrites zero payments as cash and queues one terminal
     * item per nonzero payment whose source payment was Vantiv. It then sends them all in one
     * request and copies the returned reference ids and info back onto the payments. A missing
     * source payment or a result count that differs from the request throws.
     */
    private Boolean runRefundPaymentTransaction(final List<CommonPayment> commonPayments) {
        final List<TransactionItem> transactionItems = new ArrayList<>();
        // Payment index -> transaction number, in the same order as transactionItems
        final SparseIntArray itemsTransaction = new SparseIntArray();

        for (int i = 0; i < commonPayments.size(); i++) {
            final CommonPayment payment = commonPayments.get(i);

            // Split payments carry their source payment's id, which is how each one is matched
            // back to its original.
            final CommonPayment srcPayment = sourceReceipt.findPaymentByType(payment.getId());

            if (srcPayment == null) {
                throw new IllegalStateException("Refund payment not found");
            }

            final PaymentType srcPaymentType = srcPayment.getPaymentType();

            // Payments with nothing to refund become plain cash payments
            if (payment.getPaymentTotalWithTips() == 0) {
                payment.setPaymentCash(0);
                payment.setTransactionInfo(TransactionInfo.EMPTY);
                payment.setPaymentType(PaymentTypeUtils.findByMethod(model.getPaymentTypes(),
                        PaymentType.PayType.CASH.mMethod));
                payment.setRefId("");
            }

            // The terminal check uses the source payment's type, and skips payments with nothing
            // to refund.
            if (srcPaymentType.getMethod() == PaymentType.PayType.VANTIV
                    && payment.getPaymentTotalWithTips() != 0) {
                // Each terminal item takes a fresh number from the stored counter, so numbers are
                // consumed even if the request later fails.
                final int transactionNo = CommonTable.nextVantivTransactionNo();
                transactionItems.add(new TransactionItem(payment.getTotalWithTips(), srcPayment.getRefId(), transactionNo));
                // Keys are payment indexes appended in rising order. With cash at index 0 and
                // Vantiv at indexes 1 and 2, keys are 1 and 2, and valueAt(0) returns the number
                // for index 1, matching the first request item.
                itemsTransaction.append(i, transactionNo);
            }
        }

        if (transactionItems.isEmpty()) {
            // No terminal payments means nothing to send, and the split is accepted as it stands.
            return true;
        }

        RefundTransactionResponse result;
        try {

            result = Server.runRefundTransaction(
                    CommonReceipt.Type.REFUND,
                    SessionManager.getInstance().getCashRegister() != null ?
                            SessionManager.getInstance().getCashRegister().serverId :
                            0L,
                    transactionItems);

        } catch (Exception e) {
            // Wrapped unchecked so the task delivers the failure as its error.
            throw new RuntimeException(e);
        }

        if (result.getErrorMessage() == null) {
            if (result.getResults().size() != transactionItems.size()) {
                throw new IllegalArgumentException("Required payments and returned payments count not equals");
            }

            final List<CommonPayment> transactionPayments = new ArrayList<>();

            // Results are paired by position with the payments whose current type is Vantiv, in
            // list order.
            for (final CommonPayment payment : commonPayments) {
                if (payment.getPaymentType().getMethod() == PaymentType.PayType.VANTIV) {
                    transactionPayments.add(payment);
                }
            }

            for (int i = 0; i < result.getResults().size(); i++) {
                final CommonPayment payment = transactionPayments.get(i);

                final ResponseBaseTransaction res = result.getResults().get(i);
                payment.setRefId(res.refId);
                payment.setTransactionInfo(res.toTransactionInfo(itemsTransaction.valueAt(i)));
            }

            return true;
        } else {
            // Toasts must run on the main thread, and this method runs in the background.
            new Handler(Looper.getMainLooper()).post(() -> {
                AppUtils.showToast(getContext(), ResourceUtils.getText(R.string.transaction_text_info_cancelled).toString(), Toast.LENGTH_LONG);
                AppUtils.logError(new Exception("Transaction Not Approved: " + result.getErrorMessage()));
            });
        }

        return false;
    }

    private View buttonRefund;

    private void finishRefund() {
        if (AppUtils.isOnline()) {

            // Re-checked because finishRefund is also reached from server callbacks after the
            // payments were edited.
            if (refundReceipt.getItems().isEmpty() && refundReceipt.getSurchargeAmount() == 0) {
                AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_selected_ware), Toast.LENGTH_LONG);
            } else {

                // Disabled while saving so a second tap cannot start another save.
                buttonRefund.setEnabled(false);

                new AsyncTask<Void, Void, Void>() {
                    private Exception saveError;

                    @Override
                    protected Void doInBackground(final Void... voids) {
                        try {
                            // Save errors are captured here and shown in onPostExecute, because UI
                            // calls cannot run on this thread.
                            refundReceipt.saveRefund(sourceReceipt);
                        } catch (final Exception error) {
                            saveError = error;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(final Void aVoid) {
                        buttonRefund.setEnabled(true);
                        if (saveError != null) {
                            AppUtils.showError(getContext(), saveError);
                            return;
                        }
                        refundReceipt.finish();
                        // Advances the internal receipt id only after a successful save, so a
                        // failed save does not use up an id.
                        CommonTable.nextReceiptInternalId();
                        // The drawer opens when cash was given, or when no card amount was
                        // recorded. For example, cashGiven 0 and changeGiven 200 leaves it shut,
                        // while 0 and 0 opens it.
                        if (refundReceipt.getCashGiven() > 0 || refundReceipt.getChangeGiven() == 0) {
                            PrinterSettingsPreferences.getInstance().enqueueCashDrawerOpen(false);
                        }
                        finishMultiply(AppUtils.getTag(FrgBelroRio.class));
                        // Starts archive sync so the saved refund is sent to the server.
                        ArchiveSyncStarter.start();
                    }
                }.execute();
            }

        } else {
            AppUtils.showToast(getContext(), ResourceUtils.getString(R.string.error_no_connection), Toast.LENGTH_LONG);
        }
    }

    protected abstract void showDiscountView(boolean value);

    protected void setDiscountView(final TextView discount) {
        showDiscountView(false);
        if (refundReceipt.getItems().size() > 0) {
            // Shown only when receipt total plus tips is positive and at least one item is
            // selected; otherwise the view stays hidden.
            final long discountAmount = refundReceipt.getReceiptTotal() + refundReceipt.getTipAmount();
            if (discountAmount > 0) {
                discount.setText(AppUtils.formatMoney(discountAmount));
                showDiscountView(true);
            }
        }
    }

    protected abstract void showTaxView(boolean value);

    protected void setTaxView(final TextView tax, final TextView additionalTax) {
        showTaxView(false);
        if (refundReceipt.getItems().size() > 0) {
            // Added tax shows its amount in the second field. Included tax shows only a label,
            // because it is already inside the prices.
            if (refundReceipt.hasAddedTax()) {
                tax.setText("");
                additionalTax.setText(AppUtils.formatMoney(
                        refundReceipt.getTaxAmounts()[Tax.TaxType.ADDED.ordinal()]));
                showTaxView(true);
            } else if (refundReceipt.hasIncludedTax()) {
                tax.setText(ResourceUtils.getString(R.string.included));
                additionalTax.setText("");
                showTaxView(true);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or dismissed dialogs change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_DLG_EDIT_RECEIPT_ITEM) {
            final boolean isCancel = data.getBooleanExtra("cancel", true);
            // With no quantity extra, the default is one unit at ReceiptItem's decimal scale, and
            // the cancel flag defaults to true.
            final long newValue =
                    data.getLongExtra("quantity", (int) ReceiptItem.DECIMAL_SCALE);
            final ReceiptItem receiptItem = data.getParcelableExtra("receiptItem");
            activityResult(isCancel, newValue, receiptItem);
        } else if (requestCode == REQUEST_DLG_SPLIT_REFUND) {
            final List<CommonPayment> payments =
                    data.getParcelableArrayListExtra("dlg_split_refund_payments_list");
            // Runs the terminal refunds for the payments the split dialog produced; the refund is
            // saved only if they succeed.
            runTransactionRefundPayment(payments);
        } else if (requestCode == REQUEST_DLG_EDIT_RECEIPT_TIPS) {
            final long tipAmount = data.getLongExtra("amountTips", 0);

            // Returned tips are added to any surcharge already on the refund, then every view is
            // redrawn.
            refundReceipt.setSurchargeAmount(refundReceipt.getSurchargeAmount() + tipAmount);
            rebuildAllReceiptViews();
        }
    }

    protected abstract void activityResult(final boolean value, final long newValue,
                                           final ReceiptItem receiptItem);

    protected void calculateReceipt() {
        ReceiptRecorder.record(sourceReceipt, -1, refundReceipt);
    }

    protected abstract void rebuildAllReceiptViews();

    /**
     * Moves quantity back from the refund to the source by passing the source a negative delta of
     * the same size; addWareIncreaseQuantity is its mirror, so the two receipts stay in step.
     */
    protected void removeWareReduceQuantity(final ReceiptItem receiptItem, final long intQuantity) {
        refundReceipt.removeItemQuantity(receiptItem.getRowId(), intQuantity);
        sourceReceipt.findItemAmount(receiptItem.getRowId(), -intQuantity);
    }

    protected void addWareIncreaseQuantity(final ReceiptItem receiptItem, final long intQuantity) {
        refundReceipt.addOrUpdateItem(receiptItem, intQuantity);
        sourceReceipt.findItemAmount(receiptItem.getRowId(), intQuantity);
    }

    /**
     * The result comes back through onActivityResult under REQUEST_DLG_EDIT_RECEIPT_ITEM and is
     * passed on to activityResult.
     */
    protected void showEditIntQuantityDialog(final ReceiptItem receiptItem, final long intAmount) {
        final EditQuantityDialog dlg = EditQuantityDialog.create(receiptItem, true, intAmount);
        dlg.show(this, REQUEST_DLG_EDIT_RECEIPT_ITEM, AppUtils.getTag(EditQuantityDialog.class));
    }
}
