/*
 * Splits a refund over the original payments of an archived sale. Each Payment wraps a
 * CommonPayment and holds two pairs of numbers: what can still be refunded by items and by tips,
 * and what this refund takes from each. The constructor either computes the split with
 * distributePayments or keeps a list it is given. setItemsRefund and setTipsRefund clamp one
 * entry; after each, updateRemaining pushes remaining items, remaining tips and an all-refunded
 * flag to BehaviorSubjects. buildRefundPayments turns every entry with a positive refund into a
 * new CommonPayment.
 */
package com.valsalia.sale.presenters.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.sale.data.receipts.ArchiveReceipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class SplitRefundPresenter {

    // ------------- Payment -------------
    public static class Payment implements Parcelable {
        private final CommonPayment payment;

        /**
         * itemsAmount is the cap still refundable by items; itemsRefunded is the part assigned to
         * this refund and never exceeds the cap through the set…Refund methods.
         */
        private long itemsAmount;
        private long itemsRefunded;

        private long tipsAmount;
        private long tipsRefunded;

        public Payment(CommonPayment commonPayment) {
            this.payment = commonPayment;
            // Both amount and refunded start at the full payment figures; distributePayments then
            // lowers the cap by earlier refunds and recomputes the refunded part.
            itemsAmount = itemsRefunded = payment.getPaymentTotal();
            tipsAmount = tipsRefunded = payment.getAmountTips();
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other corrupts restored splits.
         */
        public Payment(Parcel source) {
            this.payment = source.readParcelable(CommonPayment.class.getClassLoader());
            this.itemsAmount = source.readLong();
            this.itemsRefunded = source.readLong();
            this.tipsAmount = source.readLong();
            this.tipsRefunded = source.readLong();
        }

        public CommonPayment getCommonPayment() {
            return payment;
        }

        public long getItemsAmount() {
            return itemsAmount;
        }

        /**
         * Private setters are still reachable from the enclosing presenter, so only it can change
         * these values.
         */
        private void setItemsAmount(long itemsAmount) {
            this.itemsAmount = itemsAmount;
        }

        public long getItemsRefunded() {
            return itemsRefunded;
        }

        private void setItemsRefunded(long itemsRefunded) {
            this.itemsRefunded = itemsRefunded;
        }

        public long getTipsAmount() {
            return tipsAmount;
        }

        private void setTipsAmount(long tipsAmount) {
            this.tipsAmount = tipsAmount;
        }

        public long getTipsRefunded() {
            return tipsRefunded;
        }

        private void setTipsRefunded(long tipsRefunded) {
            this.tipsRefunded = tipsRefunded;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.payment, flags);
            dest.writeLong(this.itemsAmount);
            dest.writeLong(this.itemsRefunded);
            dest.writeLong(this.tipsAmount);
            dest.writeLong(this.tipsRefunded);
        }

        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel source) {
                return new Payment(source);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };
    }

    // ------------- SplitRefundPresenter -------------

    private final ArrayList<Payment> payments;
    /**
     * Read-only view over payments returned by getPayments; updates made through set…Refund show
     * through it.
     */
    private final List<Payment> paymentsView;

    private final CommonReceipt saleReceipt;
    private final ArchiveReceipt archiveReceipt;

    /**
     * BehaviorSubject replays its latest value, so a late subscriber immediately gets the current
     * remaining amounts.
     */
    private final BehaviorSubject<Long> remainingItems;
    private final BehaviorSubject<Long> remainingTips;
    private final BehaviorSubject<Boolean> allRefunded;

    /**
     * A null list means the split is computed from the receipts. A non-null list is kept as given
     * and not recomputed. The subjects are set from the split by updateRemaining at the end of
     * construction and again after each set…Refund call.
     */
    public SplitRefundPresenter(ArrayList<Payment> payments, CommonReceipt saleReceipt, ArchiveReceipt archiveReceipt) {
        this.saleReceipt = saleReceipt;
        this.archiveReceipt = archiveReceipt;

        // These starting values are replaced by updateRemaining before the constructor returns.
        remainingItems = BehaviorSubject.create(0L);
        remainingTips = BehaviorSubject.create(0L);
        allRefunded = BehaviorSubject.create(false);

        if (payments == null) {
            this.payments = new ArrayList<>();
            distributePayments();
        } else {
            this.payments = payments;
        }
        // The view is created after the list is filled, but it reads the live list either way.
        paymentsView = Collections.unmodifiableList(this.payments);
        updateRemaining();
    }

    // ---------- Getters ----------

    public List<Payment> getPayments() {
        return paymentsView;
    }

    public long getItemsTotal() {
        return saleReceipt.getBaseAmount();
    }

    public long getTipsTotal() {
        return saleReceipt.getSurchargeAmount();
    }

    public long getPaidTotal() {
        return saleReceipt.getGrossTotal();
    }

    public Observable<Long> remainingItemsObservable() {
        return remainingItems;
    }

    public Observable<Long> remainingTipsObservable() {
        return remainingTips;
    }

    public Observable<Boolean> allRefundedObservable() {
        return allRefunded;
    }

    // ---------- Initialization ----------

    private void distributePayments() {
        // Map of original payments
        SortedMap<Integer, Payment> paymentMap = new TreeMap<>();
        // TreeMap keyed by payment id keeps entries in ascending id order, which is the order
        // totals are spread in below; a repeated id keeps only the last payment.
        for (CommonPayment p : archiveReceipt.getPayments())
            paymentMap.put(p.getId(), new Payment(p));

        // Distribute refunds to original payments
        boolean hasItemRefunds = saleReceipt.getBaseAmount() == 0;
        for (ArchiveReceipt refundReceipt : archiveReceipt.getMergedReceipts()) {
            final List<CommonPayment> refundPayments = refundReceipt.getPayments();
            if (refundPayments == null)
                continue;

            for (CommonPayment p : refundPayments) {
                // A refund payment whose parent is unknown is skipped only when its total is zero;
                // any non-zero total throws.
                if (!paymentMap.containsKey(p.getParentPaymentId())) {
                    if (p.getPaymentTotal() != 0) {
                        throw new IllegalStateException("Refunded receipt " + refundReceipt.getGuestCount() +
                                " contains payment " + p.getParentPaymentId() + " which is not in the sale receipt " + archiveReceipt.getGuestCount());
                    }
                    continue;
                }

                final Payment originalPayment = paymentMap.get(p.getParentPaymentId());

                final long originalItemsAmount = originalPayment.getItemsAmount();
                final long originalTipsAmount = originalPayment.getTipsAmount();

                // Example: a cap of 1000 minus an earlier refund of 300 leaves 700; an earlier
                // refund of 1200 would give -200 and throw.
                final long newItemsAmount = originalItemsAmount - p.getPaymentTotal();
                final long newTipsAmount = originalTipsAmount - p.getAmountTips();

                if (newItemsAmount < 0)
                    throw new IllegalStateException("Refunded payments " + p.getParentPaymentId() +
                            " overflows the amount by items of the sale payment in sale receipt " + archiveReceipt.getGuestCount());

                if (newTipsAmount < 0)
                    throw new IllegalStateException("Refunded payments " + p.getParentPaymentId() +
                            " overflows the amount by tips of the sale payment in sale receipt " + archiveReceipt.getGuestCount());

                originalPayment.setItemsAmount(newItemsAmount);
                originalPayment.setTipsAmount(newTipsAmount);
            }
        }
        // The list is filled from the map so the loop below can iterate it while removing from the
        // map, without modifying the collection being iterated.
        payments.addAll(paymentMap.values());

        // Remove empty original payments
        for (Payment payment : payments) {
            if ((payment.getItemsAmount() == 0 || hasItemRefunds)
                    && payment.getTipsAmount() == 0) {
                paymentMap.remove(payment.getCommonPayment().getId());
            }
        }
        // Rebuilds the list from the pruned map, still in ascending id order.
        payments.clear();
        payments.addAll(paymentMap.values());

        // Spread the receipt totals over the payments in order
        long _itemsTotal = saleReceipt.getBaseAmount();
        long _tipsTotal = saleReceipt.getSurchargeAmount();

        for (Payment payment : payments) {
            long _itemsAmount = payment.getItemsAmount();
            long _tipsAmount = payment.getTipsAmount();

            // When the total equals the cap, the else branch gives the whole cap and zeroes the
            // total, the same result as subtracting.
            if (_itemsTotal > _itemsAmount)
                _itemsTotal -= _itemsAmount;
            else {
                _itemsAmount = _itemsTotal;
                _itemsTotal = 0;
            }

            if (_tipsTotal > _tipsAmount)
                _tipsTotal -= _tipsAmount;
            else {
                _tipsAmount = _tipsTotal;
                _tipsTotal = 0;
            }

            // Only the refunded parts change here; the caps stay as the upper limits for later
            // edits.
            payment.setItemsRefunded(_itemsAmount);
            payment.setTipsRefunded(_tipsAmount);
        }
    }

    // ---------- Build result ----------

    public ArrayList<CommonPayment> buildRefundPayments() {
        ArrayList<CommonPayment> result = new ArrayList<>();

        for (Payment payment : payments) {
            // Entries with both refunds at zero produce no payment.
            if (payment.getItemsRefunded() > 0 || payment.getTipsRefunded() > 0) {
                CommonPayment commonPayment = new CommonPayment(payment.getCommonPayment());
                // The new payment's amounts are this refund's figures, not the original payment's.
                commonPayment.setAmounts(payment.getItemsRefunded(), payment.getTipsRefunded());
                // Sets the parent id to the copy's own id, which is the id distributePayments
                // matches on through getParentPaymentId.
                commonPayment.setParentPaymentId(commonPayment.getId());
                result.add(commonPayment);
            }
        }

        return result;
    }

    // ---------- Events ----------

    public long setItemsRefund(int position, long refund) {
        // position indexes the same order as getPayments; an index out of range throws
        // IndexOutOfBoundsException.
        Payment payment = payments.get(position);
        // Example: a cap of 700 and a request of 900 stores and returns 700, so the caller can
        // show the accepted value.
        if (refund > payment.getItemsAmount())
            refund = payment.getItemsAmount();

        payment.setItemsRefunded(refund);
        updateRemaining();

        return refund;
    }

    public long setTipsRefund(int position, long refund) {
        Payment payment = payments.get(position);
        if (refund > payment.getTipsAmount())
            refund = payment.getTipsAmount();

        payment.setTipsRefunded(refund);
        updateRemaining();

        return refund;
    }

    /**
     * Remaining equals the receipt total minus the sum over all entries. Example: base 1000 with
     * refunds 700 and 300, surcharge 0 with none, gives 0 and 0 and so emits true. All three
     * subjects emit on every call, even when values are unchanged.
     */
    private void updateRemaining() {
        long itemsRefund = 0;
        long tipsRefund = 0;

        for (Payment payment : payments) {
            itemsRefund += payment.getItemsRefunded();
            tipsRefund += payment.getTipsRefunded();
        }

        final long itemsRemaining = saleReceipt.getBaseAmount() - itemsRefund;
        final long tipsRemaining = saleReceipt.getSurchargeAmount() - tipsRefund;

        remainingItems.onNext(itemsRemaining);
        remainingTips.onNext(tipsRemaining);
        allRefunded.onNext(itemsRemaining == 0 && tipsRemaining == 0);
    }
}
