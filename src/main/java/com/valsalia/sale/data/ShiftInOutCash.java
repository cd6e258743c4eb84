package com.valsalia.sale.data;

/** One cash movement of a shift (paid in or paid out), as the SHIFT_IN_OUT_CASH table and the cash screen show it. */
public class ShiftInOutCash {

    private final long created;
    private final ShiftEvent.Type type;
    private final String merchantName;
    private final long amount;
    private final String comment;
    private final int shiftId;

    public ShiftInOutCash(long created, ShiftEvent.Type type, String merchantName, long amount, String comment, int shiftId) {
        this.created = created;
        this.type = type;
        this.merchantName = merchantName;
        this.amount = amount;
        this.comment = comment;
        this.shiftId = shiftId;
    }

    public long getCreated() {
        return created;
    }

    public ShiftEvent.Type getType() {
        return type;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public long getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public int getShiftId() {
        return shiftId;
    }
}
