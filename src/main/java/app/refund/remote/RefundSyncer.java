/*
 * Syncs refunds by id, or through batches that submit refunded items per receipt and then finish,
 * as RxJava Completables.
 */
package app.refund.remote;

import io.reactivex.Completable;

import java.util.List;

public interface RefundSyncer {

    public Completable syncRefund(long refundId);

    RefundBatch createBatch();

    void attachBatch(RefundBatch batch);

    public interface RefundBatch {

        Completable submitRefunds(long receiptId, List refundedItems);

        Completable finish();
    }
}
