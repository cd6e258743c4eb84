package app.refund.remote;

import io.reactivex.a_2;

import java.util.List;

/**
 * Refund sync contract: one refund by id, or several receipts grouped in a batch.
 */
public interface RefundSyncer {

    public a_2 syncRefund(long refundId);

    RefundBatch createBatch();

    void attachBatch(RefundBatch batch);

    public interface RefundBatch {

        a_2 submitRefunds(long receiptId, List refundedItems);

        a_2 finish();
    }
}
