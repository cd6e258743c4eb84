package com.valsalia.sale.presenters.payment;

import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.sale.data.payment.SplitPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a split payment of a total. A new split has two parts sharing the total; parts are
 * added or taken off (never below two, at most MAX_PARTS, and a paid part is never taken off), and
 * recalculate() shares what is left to pay among the parts neither paid nor edited by hand.
 */
public class SplitPaymentPresenter {

    public static final int MIN_PARTS = 2;
    public static final int MAX_PARTS = 20;
    /** What removeLastPayment gives when no part could be taken off. */
    public static final int NO_POSITION = -1;

    private final long totalAmount;
    private final ArrayList<SplitPayment> payments = new ArrayList<>();

    public SplitPaymentPresenter(long totalAmount) {
        this.totalAmount = totalAmount;
        for (int i = 0; i < MIN_PARTS; i++) {
            payments.add(new SplitPayment(PaymentType.CASH, 0L));
        }
        recalculate();
    }

    public SplitPaymentPresenter(long totalAmount, List<SplitPayment> payments) {
        this.totalAmount = totalAmount;
        this.payments.addAll(payments);
    }

    public List<SplitPayment> getPayments() {
        return payments;
    }

    public int getSplitCount() {
        return payments.size();
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    /** What the paid parts took. */
    public long getPaidAmount() {
        long paid = 0L;
        for (SplitPayment payment : payments) {
            if (payment.isPaid()) {
                paid += payment.getAmount();
            }
        }
        return paid;
    }

    /** What all parts together ask. */
    public long getEnteredAmount() {
        long entered = 0L;
        for (SplitPayment payment : payments) {
            entered += payment.getAmount();
        }
        return entered;
    }

    public long getLeftToPay() {
        return totalAmount - getPaidAmount();
    }

    public int getLastPosition() {
        return payments.size() - 1;
    }

    public boolean canAddPayment() {
        return payments.size() < MAX_PARTS && getLeftToPay() > 0;
    }

    public boolean canRemovePayment() {
        return payments.size() > MIN_PARTS && !payments.get(getLastPosition()).isPaid();
    }

    public boolean addPayment() {
        if (!canAddPayment()) {
            return false;
        }
        payments.add(new SplitPayment(PaymentType.CASH, 0L));
        recalculate();
        return true;
    }

    /** Takes the last part off; its position, or NO_POSITION when it cannot go. */
    public int removeLastPayment() {
        if (!canRemovePayment()) {
            return NO_POSITION;
        }
        int position = getLastPosition();
        payments.remove(position);
        recalculate();
        return position;
    }

    public boolean removePayment(SplitPayment payment) {
        if (payments.size() <= MIN_PARTS || payment.isPaid() || !payments.remove(payment)) {
            return false;
        }
        recalculate();
        return true;
    }

    /**
     * Shares what the paid and hand-edited parts leave of the total equally among the other parts;
     * the first of them takes the remainder of the division (e.g. 1000 over 3 gives 334, 333, 333).
     */
    public void recalculate() {
        long fixed = 0L;
        ArrayList<SplitPayment> open = new ArrayList<>();
        for (SplitPayment payment : payments) {
            if (payment.isPaid() || payment.isEdited()) {
                fixed += payment.getAmount();
            } else {
                open.add(payment);
            }
        }
        if (open.isEmpty()) {
            return;
        }
        long rest = Math.max(0L, totalAmount - fixed);
        long share = rest / open.size();
        long remainder = rest % open.size();
        for (int i = 0; i < open.size(); i++) {
            open.get(i).setAmount(share + (i == 0 ? remainder : 0L));
        }
    }
}
