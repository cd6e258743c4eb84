package com.valsalia.sale.data.transaction;

/** One card payment to refund: its amount, the reference of the original transaction and the transaction number. */
public class TransactionItem {

    private final long amount;
    private final String refId;
    private final int transactionNo;

    public TransactionItem(long amount, String refId, int transactionNo) {
        this.amount = amount;
        this.refId = refId;
        this.transactionNo = transactionNo;
    }

    public long getAmount() {
        return amount;
    }

    public String getRefId() {
        return refId;
    }

    public int getTransactionNo() {
        return transactionNo;
    }
}
