package com.valsalia.sale.core;

import android.content.ContentValues;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.files.database.table.ShiftSessionTable;
import com.valsalia.sale.files.database.table.Tables;
import com.valsalia.sale.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * The shift of this cash register: whether the owner uses shifts, whether one is open, and the
 * cash the drawer should hold (opening cash, cash sales and refunds, cash paid in and out). It is
 * the SHIFT_SESSION row in memory; each change is written back to the row.
 */
public final class ShiftState {

    private static ShiftState instance;

    private final ShiftSession session;

    private ShiftState(ShiftSession session) {
        this.session = session;
    }

    public static synchronized ShiftState getInstance() {
        if (instance == null) {
            instance = new ShiftState(load());
        }
        return instance;
    }

    private static ShiftSession load() {
        ContentValues values = DatabaseHelper.readRow(Tables.SHIFT_SESSION);
        if (values == null) {
            return ShiftSession.getDefault();
        }
        return new ShiftSession(
                longOf(values, ShiftSessionTable.IS_ENABLED.getName()) == 1L,
                longOf(values, ShiftSessionTable.IS_OPENED.getName()) == 1L,
                longOf(values, ShiftSessionTable.TIMESTAMP_SIFT_ID.getName()),
                longOf(values, ShiftSessionTable.OPEN_CASH.getName()),
                longOf(values, ShiftSessionTable.PAID_CASH.getName()),
                longOf(values, ShiftSessionTable.REFUND_CASH.getName()),
                longOf(values, ShiftSessionTable.CONTRIBUTE_AMOUNT.getName()),
                longOf(values, ShiftSessionTable.TAKE_AWAY_AMOUNT.getName()));
    }

    private static long longOf(ContentValues values, String key) {
        Long value = values.getAsLong(key);
        return value == null ? 0L : value;
    }

    public boolean isEnabled() {
        return session.isEnabled();
    }

    /** Whether sales may go on: with shifts off always, else only while a shift is open. */
    public boolean isShiftOpen() {
        return !session.isEnabled() || session.isOpened();
    }

    /** Shifts are on and one is open. */
    public boolean hasActiveShift() {
        return session.isEnabled() && session.isOpened();
    }

    /** The open shift's id, the time it opened. */
    public long getShiftId() {
        return session.getTimestampShiftId();
    }

    public long getShiftDeviceId() {
        return session.getTimestampShiftId();
    }

    public ShiftSession getSession() {
        return session;
    }

    /** The owner turned shifts on or off. */
    public void update(boolean enabled) {
        session.setEnabled(enabled);
        ShiftSessionTable.updateEnabled(enabled);
    }

    public void open(long deviceShiftId, long cash) {
        session.open(deviceShiftId, cash);
        ShiftSessionTable.updateSession(session);
    }

    public void close() {
        session.close();
        ShiftSessionTable.updateSession(session);
    }

    /** Cash paid into the drawer. */
    public void addCash(long cash) {
        session.addContribute(cash);
        ShiftSessionTable.updateContributeAmount(session.getContributeAmount());
    }

    /** Cash paid out of the drawer. */
    public void removeCash(long cash) {
        session.addTakeAway(cash);
        ShiftSessionTable.updateTakeAwayAmount(session.getTakeAwayAmount());
    }

    /** A sale was paid: its cash goes into the shift's cash sales. */
    public void addPayments(Collection<CommonPayment> payments) {
        long cash = 0L;
        for (CommonPayment payment : payments) {
            cash += payment.getPaymentCash();
        }
        session.addPaidCash(cash);
        ShiftSessionTable.updatePaidCash(session.getPaidCash());
    }

    /** A refund was paid back: its cash goes into the shift's cash refunds. */
    public void removePayments(Collection<CommonPayment> payments) {
        long cash = 0L;
        for (CommonPayment payment : payments) {
            cash += payment.getPaymentCash();
        }
        session.addRefundCash(cash);
        ShiftSessionTable.updateRefundCash(session.getRefundCash());
    }

    /**
     * Takes over the shift the server keeps open for the cash register (its shift data, a JSON
     * object with deviceShiftId and cashOnStart), when this device signs in to it.
     */
    public void restore(String shiftData) {
        try {
            JSONObject json = new JSONObject(shiftData);
            session.setEnabled(true);
            session.open(json.getLong("deviceShiftId"), json.optLong("cashOnStart", 0L));
            ShiftSessionTable.updateSession(session);
            ShiftSessionTable.updateEnabled(true);
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }
}
