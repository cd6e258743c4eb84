/*
 * Extends a common payment with the id of its receipt, a cash register id and that register's last
 * transaction number. Instances are built by copying another payment, from database ContentValues,
 * or from a Parcel. save writes one to AvoidPaymentTable on the RxJava io scheduler without
 * blocking the caller. Parceling writes the superclass fields first and then the three extra
 * fields in a fixed order.
 */
package com.valsalia.sale.data.payment;

import android.content.ContentValues;
import rx.functions.Actions;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.loyversecommon.data.TransactionInfo;
import com.valsalia.sale.files.database.table.AvoidPaymentTable;
import com.valsalia.sale.utils.AppUtils;

import rx.Completable;
import rx.schedulers.Schedulers;

public class AvoidPayment extends CommonPayment implements Parcelable {

    /**
     * Reads the superclass fields first, then receiptId, cashRegId and cashRegLastTransNo, the
     * same order writeToParcel uses.
     */
    protected AvoidPayment(Parcel in) {
        super(in);
        this.receiptId = in.readLong();
        this.cashRegId = in.readLong();
        this.cashRegLastTransNo = in.readInt();
    }

    /**
     * Copies every field of an existing payment and attaches the receipt and register data.
     */
    public AvoidPayment(CommonPayment payment, long receiptId, long cashRegId, int cashRegLastTransNo) {
        super(payment);

        this.receiptId = receiptId;
        this.cashRegId = cashRegId;
        this.cashRegLastTransNo = cashRegLastTransNo;
    }

    /**
     * Passes TransactionInfo.EMPTY and two zero longs to the superclass; receiptId is not assigned
     * here and stays 0.
     */
    public AvoidPayment(int id, String mPaymentMethod, long amountToUse, long amountsent,
                        long amountCard, long amountTips, boolean wasPaidAtCreateRec,
                        boolean wasHandleAlredy, PaymentType paymentType, String idempotenceKey,
                        boolean isEdit, boolean isTips, int parentPaymentId,
                        long cashRegId, int cashRegLastTransNo) {
        super(id, mPaymentMethod, amountToUse, amountsent, amountCard, amountTips,
                wasPaidAtCreateRec, wasHandleAlredy, paymentType, idempotenceKey, isEdit, isTips, parentPaymentId,
                TransactionInfo.EMPTY, 0L, 0L);
        this.cashRegId = cashRegId;
        this.cashRegLastTransNo = cashRegLastTransNo;
    }

    private long cashRegId;
    private int cashRegLastTransNo;
    private long receiptId;

    /**
     * Rebuilds a stored payment with both handled flags set true and the edit and tips flags set
     * false, and the receipt internal id column fills the parent payment id argument. Integer
     * columns widen to the long parameters. A missing integer or long column yields null, and
     * unboxing that null throws NullPointerException.
     */
    public static AvoidPayment fromContentValues(ContentValues values) {
        Long paymentTypeId = values.getAsLong(AvoidPaymentTable.PAYMENT_TYPE_ID.getName());
        // When the payment type id column is missing, the id falls back to -100.
        PaymentType paymentType = new PaymentType( paymentTypeId != null ? paymentTypeId : -100L,
                                PaymentType.PayType.fromMethod(values.getAsString(AvoidPaymentTable.PAY_TYPE.getName())),
            values.getAsString(PAYMENT_TYPE_NAME_KEY));

        AvoidPayment result = new AvoidPayment( values.getAsInteger(AvoidPaymentTable.ID.getName()),
                values.getAsString(AvoidPaymentTable.PAYMENT_TYPE_VALUE.getName()),
                values.getAsInteger(AvoidPaymentTable.PAYMENT_TOTAL.getName()),
                values.getAsInteger(AvoidPaymentTable.PAYMENT_CASH.getName()),
                values.getAsInteger(AvoidPaymentTable.PAYMENT_CARD.getName()),
                values.getAsInteger(AvoidPaymentTable.PAYMENT_AMOUNT_TIPS.getName()),
                true, true, paymentType, values.getAsString(AvoidPaymentTable.REF_ID_VALUE.getName()),
                false, false, values.getAsInteger(AvoidPaymentTable.RECEIPT_INTERNAL_ID.getName() ),
                values.getAsLong(AvoidPaymentTable.CASH_REG_ID.getName()),
                values.getAsInteger(AvoidPaymentTable.CASH_REG_LAST_TRANS_NO.getName()));
        return result;
    }

    /**
     * The insert runs inside the lambda given to the chain, not directly in this call.
     * AppUtils::logError is passed as the second handler.
     */
    public void save(){
        // save returns at once and the row is written later on an io thread. Success is ignored
        // and failures only reach the error handler, so callers cannot tell when or whether the
        // insert finished.
        Completable.fromAction(() -> AvoidPaymentTable.insert(AvoidPayment.this))
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), AppUtils::logError);
    }

    public int getCashRegLastTransNo() {
        return cashRegLastTransNo;
    }

    public long getCashRegId() {
        return cashRegId;
    }

    public long getReceiptId() {
        return receiptId;
    }

    public static final Creator<AvoidPayment> CREATOR = new Creator<AvoidPayment>() {
        @Override
        public AvoidPayment createFromParcel(Parcel source) {
            return new AvoidPayment(source);
        }

        @Override
        public AvoidPayment[] newArray(int size) {
            return new AvoidPayment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that super(in) in the parcel constructor reads it back
        // before the extra fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(receiptId);
        dest.writeLong(cashRegId);
        dest.writeInt(cashRegLastTransNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
