package com.valsalia.sale.presenters.flow;

import androidx.fragment.app.FragmentManager;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.navigation.Router;
import com.valsalia.sale.presenters.payment.PaymentPresenter;
import com.valsalia.sale.route.keys.base.ClearFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.CloseFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.route.keys.payment.FinishPaymentKey;
import com.valsalia.sale.route.keys.payment.PaymentKey;
import com.valsalia.sale.route.keys.payment.VantivTransactionKey;
import com.valsalia.sale.route.keys.split.FinishSplitPaymentKey;
import com.valsalia.sale.route.keys.split.SplitFinishedPaymentKey;
import com.valsalia.sale.utils.AppUtils;

import rx.Subscription;

/**
 * Drives the sale screen's payment flow over the router's keys. Paying a receipt starts the flow
 * (PaymentKey); where the owner uses the card terminal (and has its payment type) the card transaction runs on the
 * full-screen transaction screen (VantivTransactionKey), otherwise the receipt is paid in cash in
 * full. A paid receipt finishes the payment (FinishPaymentKey): the sale screen clears its receipt
 * (ClearFinishedPaymentKey) and the flow closes (CloseFinishedPaymentKey). A paid part of a split
 * payment finishes the receipt once every part is paid.
 */
public class DialogFlowPresenter {

    private Router router;
    private FragmentManager fragmentManager;
    private Subscription subscription;
    private boolean flowFinished = true;

    public void setRouter(Router router) {
        this.router = router;
    }

    /** Follows the router's keys until release(). */
    public void start() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = router.observeKeys().subscribe(this::onKey, AppUtils::logError);
    }

    /** The fragment manager of the screen the flow's steps are shown over. */
    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The sale screen came back while the flow was on: its steps are shown over it again. */
    public void restoreDialogs(FragmentManager fragmentManager) {
        attach(fragmentManager);
    }

    /** The screen's view is gone: the flow stops following the keys. */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        fragmentManager = null;
    }

    public boolean isFlowFinished() {
        return flowFinished;
    }

    /** The payment is given up: the card transaction in progress is dropped and the flow closes. */
    public void cancelFlow() {
        PaymentPresenter.cancel();
        flowFinished = true;
        router.navigate(new CloseFinishedPaymentKey());
    }

    /** Pays the receipt. */
    public void startPayment(Receipt receipt) {
        flowFinished = false;
        router.navigate(new PaymentKey(receipt));
        if (hasCardTerminal()) {
            PaymentPresenter.begin(receipt, -1);
            router.navigate(new VantivTransactionKey());
        } else {
            payInCash(receipt);
        }
    }

    /** The full-screen step (the card transaction) was closed. */
    public void onFlowClosed() {
        PaymentPresenter.cancel();
        flowFinished = true;
    }

    private void onKey(RoutingKey key) {
        if (key instanceof FinishPaymentKey) {
            router.navigate(new ClearFinishedPaymentKey());
        } else if (key instanceof FinishSplitPaymentKey) {
            FinishSplitPaymentKey split = (FinishSplitPaymentKey) key;
            router.navigate(new SplitFinishedPaymentKey(split.getReceipt(), split.getSplitIndex()));
            if (allPartsPaid(split.getReceipt())) {
                split.getReceipt().saveOpenReceipt();
                router.navigate(new FinishPaymentKey(split.getReceipt()));
            }
        } else if (key instanceof CloseFinishedPaymentKey) {
            flowFinished = true;
        }
    }

    /** The owner uses the card terminal and has its payment type. */
    private static boolean hasCardTerminal() {
        if (!AppState.getInstance().getSettings().usePayTerminal()) {
            return false;
        }
        for (PaymentType type : AppState.getInstance().getPaymentTypes()) {
            if (type.getMethod() == PaymentType.PayType.VANTIV) {
                return true;
            }
        }
        return false;
    }

    /** The receipt's total is taken in cash, the payment saved and finished. */
    private void payInCash(Receipt receipt) {
        long total = receipt.getTotalAmount();
        CommonPayment cash = new CommonPayment(0, receipt.getEmail(), total, total, 0, 0, true, false,
                PaymentType.CASH, null, false, false, 0, 0, 0);
        receipt.getPayments().clear();
        receipt.getPayments().add(cash);
        receipt.saveOpenReceipt();
        router.navigate(new FinishPaymentKey(receipt));
    }

    private static boolean allPartsPaid(Receipt receipt) {
        for (CommonPayment payment : receipt.getPayments()) {
            if (!payment.isWasPaid()) {
                return false;
            }
        }
        return true;
    }
}
