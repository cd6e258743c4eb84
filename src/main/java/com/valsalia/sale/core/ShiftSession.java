package com.valsalia.sale.core;

/**
 * The one row of SHIFT_SESSION: whether shifts are used, whether one is open (and since when, its
 * id being the opening time), and the cash totals of the open shift.
 */
public class ShiftSession {

    private boolean enabled;
    private boolean opened;
    private long timestampShiftId;
    private long openCash;
    private long paidCash;
    private long refundCash;
    private long contributeAmount;
    private long takeAwayAmount;

    public ShiftSession(boolean enabled, boolean opened, long timestampShiftId, long openCash, long paidCash,
                        long refundCash, long contributeAmount, long takeAwayAmount) {
        this.enabled = enabled;
        this.opened = opened;
        this.timestampShiftId = timestampShiftId;
        this.openCash = openCash;
        this.paidCash = paidCash;
        this.refundCash = refundCash;
        this.contributeAmount = contributeAmount;
        this.takeAwayAmount = takeAwayAmount;
    }

    /** Shifts off, none open, all totals zero. */
    public static ShiftSession getDefault() {
        return new ShiftSession(false, false, 0L, 0L, 0L, 0L, 0L, 0L);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isOpened() {
        return opened;
    }

    public long getTimestampShiftId() {
        return timestampShiftId;
    }

    public long getOpenCash() {
        return openCash;
    }

    public long getPaidCash() {
        return paidCash;
    }

    public long getRefundCash() {
        return refundCash;
    }

    public long getContributeAmount() {
        return contributeAmount;
    }

    public long getTakeAwayAmount() {
        return takeAwayAmount;
    }

    /** A shift opens with this id (its opening time) and cash in the drawer; the totals start at zero. */
    public void open(long timestampShiftId, long openCash) {
        this.opened = true;
        this.timestampShiftId = timestampShiftId;
        this.openCash = openCash;
        this.paidCash = 0L;
        this.refundCash = 0L;
        this.contributeAmount = 0L;
        this.takeAwayAmount = 0L;
    }

    public void close() {
        this.opened = false;
    }

    public void addPaidCash(long amount) {
        paidCash += amount;
    }

    public void addRefundCash(long amount) {
        refundCash += amount;
    }

    public void addContribute(long amount) {
        contributeAmount += amount;
    }

    public void addTakeAway(long amount) {
        takeAwayAmount += amount;
    }
}
