package com.valsalia.sale.presenters.payment;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.PaymentRef;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.payment.DlgTransactionPayment;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.navigation.Router;
import com.valsalia.sale.route.keys.base.CloseFinishedPaymentKey;
import com.valsalia.sale.route.keys.split.FinishSplitPaymentKey;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.client.ResponseBaseTransaction;
import com.valsalia.sale.server.client.ResponseBaseTransaction.ResultTransactionCode;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The card terminal payment of the sale screen's payment flow: it runs the transaction for the
 * receipt (or for one part of a split payment) on the terminal through the server, asks the
 * terminal's status again while it answers WAIT, and shows the outcome on the transaction screen.
 * An approved amount below the asked one is a partial payment the cashier confirms; the approved
 * payment is then put on the receipt, and the payment (or the split part) is finished.
 * <p>
 * One card payment runs at a time. The injector gives the flow and the transaction screen each
 * their own presenter, so the payment in progress is kept here for all of them.
 */
public class PaymentPresenter {

    /** How often the terminal's status is asked again while it answers WAIT. */
    private static final long STATUS_POLL_SECONDS = 2;

    private static Receipt receipt;
    private static int selectedPaymentIndex = -1;
    private static long requestedAmount;
    private static PaymentRef paymentRef;
    private static int transactionNo;
    private static ResponseBaseTransaction result;
    private static String errorText;
    private static boolean partialConfirmed;
    private static boolean running;
    private static Subscription transaction;

    private Router router;
    private DlgTransactionPayment view;

    @Inject
    public void setRouter(Router router) {
        this.router = router;
    }

    /**
     * A new card payment: the whole receipt (selectedIndex -1, for its total) or the split part at
     * selectedIndex (for that payment's total with tips). The transaction runs when the
     * transaction screen attaches.
     */
    public static synchronized void begin(Receipt paidReceipt, int selectedIndex) {
        cancel();
        receipt = paidReceipt;
        selectedPaymentIndex = selectedIndex;
        requestedAmount = selectedIndex == -1 ? paidReceipt.getTotalAmount()
                : paidReceipt.getPayments().get(selectedIndex).getPaymentTotalWithTips();
    }

    /** Drops the payment in progress (the flow was cancelled or closed). */
    public static synchronized void cancel() {
        if (transaction != null) {
            transaction.unsubscribe();
            transaction = null;
        }
        receipt = null;
        selectedPaymentIndex = -1;
        requestedAmount = 0;
        paymentRef = null;
        result = null;
        errorText = null;
        partialConfirmed = false;
        running = false;
    }

    public static synchronized boolean isRunning() {
        return receipt != null;
    }

    /** The transaction screen is shown: it starts the transaction, or shows where it stands. */
    public void attachView(DlgTransactionPayment view) {
        this.view = view;
        if (receipt == null) {
            return;
        }
        if (errorText != null) {
            view.showErrorStatus(errorText, false);
        } else if (result == null) {
            view.showTerminalInstructions();
            if (!running) {
                runTransaction();
            }
        }
    }

    public boolean isPartialPayment() {
        return result != null && result.resultCode == ResultTransactionCode.APPROVED && !partialConfirmed
                && result.approvedAmount < requestedAmount;
    }

    public int getSelectedPaymentIndex() {
        return selectedPaymentIndex;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    /** What the terminal approved in this transaction. */
    public long getPaymentAmount() {
        return result != null ? result.approvedAmount : 0;
    }

    /** What the receipt has been paid, with this transaction's approved amount. */
    public long getTotalPaid() {
        long paid = 0;
        if (receipt != null) {
            for (CommonPayment payment : receipt.getPayments()) {
                if (payment.isWasPaid()) {
                    paid += payment.getPaymentTotal();
                }
            }
        }
        return paid + getPaymentAmount();
    }

    /** What is left to pay on the receipt after this transaction. */
    public long getRemaining() {
        return receipt != null ? Math.max(0, receipt.getTotalAmount() - getTotalPaid()) : 0;
    }

    /** The cashier accepted the smaller amount the terminal approved. */
    public void onPartialConfirmed() {
        partialConfirmed = true;
    }

    /** The whole receipt was paid by card: the payment goes on the receipt and the flow finishes. */
    public void finishPaymentFull() {
        Receipt paid = receipt;
        CommonPayment payment = approvedPayment();
        paid.getPayments().clear();
        paid.getPayments().add(payment);
        paid.setTransactionInfo(payment.getTransactionInfo());
        boolean saved = paid.saveOpenReceipt();
        CommonTable.setLastVantivTransactionNo(transactionNo);
        cancel();
        if (view != null) {
            view.finishPayment(paid, saved);
        }
    }

    /** One part of a split payment was paid by card: it is marked paid and the split goes on. */
    public void finishPaymentSplit() {
        Receipt paid = receipt;
        int index = selectedPaymentIndex;
        CommonPayment part = paid.getPayments().get(index);
        part.setPaymentCard(result.approvedAmount);
        part.setPartial(partialConfirmed);
        part.setWasPaid(true);
        part.setRefId(paymentRef.getId());
        part.setTransactionInfo(result.toTransactionInfo(transactionNo));
        CommonTable.setLastVantivTransactionNo(transactionNo);
        cancel();
        if (router != null) {
            router.navigate(new FinishSplitPaymentKey(paid, index));
        }
    }

    /** The back arrow, shown after a failed transaction: the card payment is left. */
    public void onPayClick() {
        cancel();
        if (router != null) {
            router.navigate(new CloseFinishedPaymentKey());
        }
    }

    private CommonPayment approvedPayment() {
        return new CommonPayment(0, receipt.getEmail(), result.approvedAmount, 0, result.approvedAmount,
                result.approvedTips, true, false, vantivPaymentType(), paymentRef.getId(), partialConfirmed,
                result.approvedTips > 0, 0, result.toTransactionInfo(transactionNo), result.approvedAmount,
                result.approvedTips);
    }

    /** The card terminal's payment type of the owner's payment types. */
    private static PaymentType vantivPaymentType() {
        for (PaymentType type : AppState.getInstance().getPaymentTypes()) {
            if (type.getMethod() == PaymentType.PayType.VANTIV) {
                return type;
            }
        }
        return PaymentType.NON_INTEGRATED_CARD;
    }

    private void runTransaction() {
        CashRegister cashRegister = SessionManager.getInstance().getCashRegister();
        if (cashRegister == null) {
            onFailed(ResourceUtils.getString(R.string.has_been_breakdown));
            return;
        }
        running = true;
        paymentRef = new PaymentRef();
        final Receipt paid = receipt;
        final long amount = requestedAmount;
        final long paymentTypeId = vantivPaymentType().getServerId();
        final Server server = new Server();
        transaction = Observable.fromCallable(() -> {
            transactionNo = CommonTable.nextVantivTransactionNo();
            return server.runTransaction(cashRegister.serverId, amount, paid.getTotalAmount(), paid.type,
                    paymentTypeId, paymentRef, transactionNo, false);
        })
                .flatMap(response -> pollWhileWaiting(server, cashRegister, paid, response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, e -> {
                    AppUtils.logError(e);
                    onFailed(e.getMessage() != null ? e.getMessage() : ResourceUtils.getString(R.string.has_been_breakdown));
                });
    }

    /** While the terminal answers WAIT, its status is asked again every few seconds. */
    private Observable<ResponseBaseTransaction> pollWhileWaiting(Server server, CashRegister cashRegister, Receipt paid,
                                                                 ResponseBaseTransaction response) {
        if (response.resultCode != ResultTransactionCode.WAIT) {
            return Observable.just(response);
        }
        return Observable.timer(STATUS_POLL_SECONDS, TimeUnit.SECONDS)
                .flatMap(tick -> Observable.fromCallable(() -> server.checkTransactionStatus(cashRegister.serverId, paid.type, paymentRef)))
                .flatMap(next -> pollWhileWaiting(server, cashRegister, paid, next));
    }

    private void onResult(ResponseBaseTransaction response) {
        running = false;
        if (response.resultCode != ResultTransactionCode.APPROVED) {
            onFailed(response.message);
            return;
        }
        result = response;
        if (view == null) {
            return;
        }
        if (isPartialPayment()) {
            view.showPartialPaymentDialog();
        } else if (selectedPaymentIndex == -1) {
            finishPaymentFull();
        } else {
            finishPaymentSplit();
        }
    }

    private void onFailed(String message) {
        running = false;
        errorText = message;
        if (view != null) {
            view.showErrorStatus(message, false);
        }
    }
}
