/*
 * Holds the outcome of a card transaction as fifteen final values set once by the constructor,
 * with getters, Parcel support and value equality. A second group of getters reads the same fields
 * under other names, so several fields have two or three accessors. timestamp has no getter and is
 * used only in parcelling, equals and hashCode. EMPTY provides a shared instance with blank
 * values.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionInfo implements Parcelable, Cloneable {
    private final String transactionId;
    private final String authCode;
    private final String referenceNumber;
    private final long timestamp;
    private final int resultCode;
    private final String cardType;
    private final String maskedCardNumber;
    private final String cardHolderName;
    private final String entryMode;
    private final String terminalId;
    private final String receiptNumber;
    private final String signature;
    private final boolean approved;
    private final String errorMessage ;
    private final String cardExpiry;

    /**
     * Every string is "", both numbers are 0 and approved is false. Because equals compares by
     * value, any instance built with the same values equals EMPTY.
     */
    public final static TransactionInfo EMPTY = new TransactionInfo("", "",
            "", 0, 0,
            "","","","",
            "","","",false,"","");

    /**
     * Arguments are stored as given, nulls included; equals, hashCode and the parcel methods all
     * accept null strings.
     */
    public TransactionInfo(String transactionId, String authCode, String referenceNumber, long timestamp, int resultCode, String cardType, String maskedCardNumber, String cardHolderName, String entryMode, String terminalId, String receiptNumber, String signature, boolean approved, String errorMessage, String cardExpiry) {
        this.transactionId = transactionId;
        this.authCode = authCode;
        this.referenceNumber = referenceNumber;
        this.timestamp = timestamp;
        this.resultCode = resultCode;
        this.cardType = cardType;
        this.maskedCardNumber = maskedCardNumber;
        this.cardHolderName = cardHolderName;
        this.entryMode = entryMode;
        this.terminalId = terminalId;
        this.receiptNumber = receiptNumber;
        this.signature = signature;
        this.approved = approved;
        this.errorMessage = errorMessage;
        this.cardExpiry = cardExpiry;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAuthCode() {
        // Reads authCode, position 2. getAuthorizationCode reads terminalId, which is a different
        // field.
        return authCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getSignature() {
        return signature;
    }

    public String getReceiptNumber() {
        return receiptNumber;

    }
    public boolean getApproved() {
        return approved;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the same String instances; those
        // cannot change, and all fields are final.
        return super.clone();
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    // The older app's card payments (ResponseBaseTransaction, ResponseReceiptsReport) fill the
    // constructor's positions with: 2 card brand, 3 card number, 6 EMV AID, 7 EMV application
    // label, 8 EMV application name, 9 EMV PIN statement, 11 EMV TVR, 12 EMV TSI, 13 signature
    // present. Its receipts read them back under these names.

    public String getCardBrand() {
        return authCode;
    }

    public String getCardNumber() {
        return referenceNumber;
    }

    public String getAid() {
        return cardType;
    }

    public String getApplicationLabel() {
        return maskedCardNumber;
    }

    public String getCardReference() {
        // getCardReference and getCardHolder both return cardHolderName, as getCardHolderName
        // does.
        return cardHolderName;
    }

    public String getPinStatement() {
        return entryMode;
    }

    public String getTvr() {
        return receiptNumber;
    }

    public String getTsi() {
        return signature;
    }

    public boolean isSignatureVerified() {
        // Returns the same flag as getApproved.
        return approved;
    }

    /** The card number shown after the card brand (position 3). */
    public String getCardLabel() {
        // Returns the same referenceNumber as getCardNumber and getReferenceNumber.
        return referenceNumber;
    }

    public String getCardHolder() {
        return cardHolderName;
    }

    /** The authorization code (position 10). */
    public String getAuthorizationCode() {
        return terminalId;
    }

    /** The EMV application label (position 7). */
    public String getAppLabel() {
        // Returns the same field as getApplicationLabel and getMaskedCardNumber.
        return maskedCardNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field. approved goes as an int 1
        // or 0, and only 1 reads back as true.
        dest.writeString(transactionId);
        dest.writeString(authCode);
        dest.writeString(referenceNumber);
        dest.writeLong(timestamp);
        dest.writeInt(resultCode);
        dest.writeString(cardType);
        dest.writeString(maskedCardNumber);
        dest.writeString(cardHolderName);
        dest.writeString(entryMode);
        dest.writeString(terminalId);
        dest.writeString(receiptNumber);
        dest.writeString(signature);
        dest.writeInt(approved?1:0);
        dest.writeString(errorMessage);
        dest.writeString(cardExpiry);
    }
    protected TransactionInfo(Parcel in) {
        transactionId = in.readString();
        authCode = in.readString();
        referenceNumber = in.readString();
        timestamp = in.readLong();
        resultCode = in.readInt();
        cardType = in.readString();
        maskedCardNumber = in.readString();
        cardHolderName = in.readString();
        entryMode = in.readString();
        terminalId = in.readString();
        receiptNumber = in.readString();
        signature = in.readString();
        approved = in.readInt()==1;
        errorMessage = in.readString();
        cardExpiry = in.readString();
    }


    /**
     * Android finds this static field named CREATOR to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a TransactionInfo.
        if (o == null || getClass() != o.getClass()) return false;

        TransactionInfo that = (TransactionInfo) o;

        if (timestamp != that.timestamp) return false;
        if (resultCode != that.resultCode) return false;
        if (approved != that.approved) return false;
        // Each string is compared null-aware: two nulls are equal, but null and "" are not, so
        // EMPTY differs from an instance carrying null strings.
        if (transactionId != null ? !transactionId.equals(that.transactionId) : that.transactionId != null)
            return false;
        if (authCode != null ? !authCode.equals(that.authCode) : that.authCode != null)
            return false;
        if (referenceNumber != null ? !referenceNumber.equals(that.referenceNumber) : that.referenceNumber != null)
            return false;
        if (cardType != null ? !cardType.equals(that.cardType) : that.cardType != null)
            return false;
        if (maskedCardNumber != null ? !maskedCardNumber.equals(that.maskedCardNumber) : that.maskedCardNumber != null)
            return false;
        if (cardHolderName != null ? !cardHolderName.equals(that.cardHolderName) : that.cardHolderName != null)
            return false;
        if (entryMode != null ? !entryMode.equals(that.entryMode) : that.entryMode != null)
            return false;
        if (terminalId != null ? !terminalId.equals(that.terminalId) : that.terminalId != null)
            return false;
        if (receiptNumber != null ? !receiptNumber.equals(that.receiptNumber) : that.receiptNumber != null)
            return false;
        if (signature != null ? !signature.equals(that.signature) : that.signature != null)
            return false;
        if (errorMessage != null ? !errorMessage.equals(that.errorMessage) : that.errorMessage != null)
            return false;
        return cardExpiry != null ? cardExpiry.equals(that.cardExpiry) : that.cardExpiry == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, in the same null-aware way: a null string contributes
        // 0, timestamp is folded as high XOR low 32 bits, and approved adds 1 or 0.
        int result = transactionId != null ? transactionId.hashCode() : 0;
        result = 31 * result + (authCode != null ? authCode.hashCode() : 0);
        result = 31 * result + (referenceNumber != null ? referenceNumber.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + resultCode;
        result = 31 * result + (cardType != null ? cardType.hashCode() : 0);
        result = 31 * result + (maskedCardNumber != null ? maskedCardNumber.hashCode() : 0);
        result = 31 * result + (cardHolderName != null ? cardHolderName.hashCode() : 0);
        result = 31 * result + (entryMode != null ? entryMode.hashCode() : 0);
        result = 31 * result + (terminalId != null ? terminalId.hashCode() : 0);
        result = 31 * result + (receiptNumber != null ? receiptNumber.hashCode() : 0);
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        result = 31 * result + (approved ? 1 : 0);
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        result = 31 * result + (cardExpiry != null ? cardExpiry.hashCode() : 0);
        return result;
    }
}
