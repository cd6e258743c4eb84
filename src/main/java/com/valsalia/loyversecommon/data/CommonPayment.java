/*
 * Holds one payment on a receipt: the amount due, the cash or card amount tendered, tips, approved
 * amounts, the payment type, card transaction details and several flags. It converts payments to
 * and from a server JSON array and Android parcels. toJsonArray writes each payment with its
 * amounts passed through CommonUtils.toServerAmount and adds a computed change amount.
 * parsePayments and parsePaymentsArray read the same keys back, convert amounts with
 * fromServerAmount, and put the single paymentAmount into the cash or card field according to the
 * type's method. Setters change the object in place, and setAmounts keeps total, tips and the
 * tendered field in step.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class CommonPayment implements Parcelable, Cloneable {

  /**
   * Rebuilds payments through the public Parcel constructor, whose read order must track
   * writeToParcel.
   */
  public static final Parcelable.Creator<CommonPayment> CREATOR = new Parcelable.Creator<CommonPayment>() {
    public CommonPayment createFromParcel(Parcel source) {
      return new CommonPayment(source);
    }

    public CommonPayment[] newArray(int size) {
      return new CommonPayment[size];
    }
  };

  /**
   * JSON keys used by both toJsonArray and parsePaymentsArray; they are mutable statics, so
   * reassigning one changes both writing and reading.
   */
  public static String ENTRY_METHOD_KEY = "entryMethod";
  public static String REF_NO_KEY = "refNo";
  public static String AUTH_CODE_KEY = "authCode";
  public static String EMV_PIN_STATEMENT_KEY = "emvPinStatement";
  public static String EMV_APP_NAME_KEY = "emvAppName";
  public static String EMV_APP_LABEL_KEY = "emvAppLabel";
  public static String EMV_AID_KEY = "emvAID";
  public static String SIGNATURE_PRESENT_KEY = "signaturePresent";
  public static String EMV_TSI_KEY = "emvTSI";
  public static String EMV_TVR_KEY = "emvTVR";
  public static String PARENT_PAYMENT_ID_KEY = "parentPaymentId";
  public static String TRANSACTION_NO_KEY = "transactionNo";
  public static String CARD_NUMBER_KEY = "cardNumber";
  public static String CARD_TYPE_KEY = "cardType";
  public static String PAYMENT_TYPE_METHOD_KEY = "paymentTypeMethod";
  public static String PAYMENT_TYPE_NAME_KEY = "paymentTypeName";
  public static String PAYMENT_TYPE_ID_KEY = "paymentTypeId";
  public static String PAYMENT_REF_ID_KEY = "paymentRefId";
  public static String VALUE_KEY = "value";
  public static String CREATED_KEY = "created";
  public static String PAYMENT_TYPE_KEY = "paymentType";
  public static String AMOUNT_CHANGE_KEY = "amountChange";
  public static String PAYMENT_AMOUNT_TIPS_KEY = "paymentAmountTips";
  public static String PAYMENT_AMOUNT_KEY = "paymentAmount";
  public static String PAYMENT_TOTAL_KEY = "paymentTotal";
  public static String APPROVED_AMOUNT_TIPS_KEY = "approvedAmountTips";
  public static String APPROVED_AMOUNT_KEY = "approvedAmount";
  public static String SEND_TYPE_KEY = "sendType";
  public static String ID_KEY = "id";
  public static String PARTIAL_KEY = "partial";
  public static String IS_TIPS_KEY = "isTips";

  private int id = 0;
  private String email = "";
  private long paymentTotal = 0;
  private long approvedAmountTips;

  private long approvedAmount;
  /**
   * Only one of these two is sent as paymentAmount, chosen by the payment type's method, but both
   * enter the change calculation in toJsonArray.
   */
  private long paymentCash = 0;
  private long paymentCard = 0;
  private long amountTips = 0;
  private TransactionInfo transactionInfo;

  private boolean wasPaid = false;
  private boolean edited = false;
  @NonNull
  private PaymentType paymentType = PaymentType.CASH;
  private String refId = "";

  private boolean partial = false;
  private boolean isTips = false;
  /**
   * Zero means the payment has no parent: toJsonArray omits the key for 0, and parsing defaults to
   * 0 when the key is missing.
   */
  private int parentPaymentId;

  /**
   * Starts with TransactionInfo.EMPTY rather than null, so getTransactionInfo returns an object
   * that toJsonArray can query.
   */
  public CommonPayment() {
    transactionInfo = TransactionInfo.EMPTY;
    approvedAmountTips = 0;
    approvedAmount = 0;
  }

  /**
   * Same as the fuller constructor, but always starts with TransactionInfo.EMPTY. A null
   * paymentType throws IllegalArgumentException before any field is set.
   */
  public  CommonPayment(
      int id,
      String email,
      long paymentTotal,
      long paymentCash,
      long paymentCard,
      long amountTips,
      boolean wasPaid,
      boolean edited,
      @NonNull PaymentType paymentType,
      String refId,
      boolean partial,
      boolean isTips,
      int parentPaymentId,
      long approvedAmount,
      long approvedAmountTips
  ) {
    if (paymentType == null) {
      throw new IllegalArgumentException("paymentTypeId must be > 0");
    }
    this.id = id;
    this.email = email;
    this.paymentTotal = paymentTotal;
    this.paymentCash = paymentCash;
    this.paymentCard = paymentCard;
    this.amountTips = amountTips;
    this.wasPaid = wasPaid;
    this.edited = edited;
    this.paymentType = paymentType;
    this.refId = refId;
    this.partial = partial;
    this.isTips = isTips;
    this.parentPaymentId = parentPaymentId;
    this.transactionInfo = TransactionInfo.EMPTY;
    this.approvedAmount = approvedAmount;
    this.approvedAmountTips = approvedAmountTips;
  }

  /**
   * Stores the given transactionInfo as passed. This is the constructor parsePaymentsArray uses
   * after building card details from JSON.
   */
  public  CommonPayment(
      int id,
      String email,
      long paymentTotal,
      long paymentCash,
      long paymentCard,
      long amountTips,
      boolean wasPaid,
      boolean edited,
      @NonNull PaymentType paymentType,
      String refId,
      boolean partial,
      boolean isTips,
      int parentPaymentId,
      TransactionInfo transactionInfo,
      long approvedAmount,
      long approvedAmountTips
  ) {
    if (paymentType == null) {
      throw new IllegalArgumentException("paymentTypeId must be > 0");
    }
    this.id = id;
    this.email = email;
    this.paymentTotal = paymentTotal;
    this.paymentCash = paymentCash;
    this.paymentCard = paymentCard;
    this.amountTips = amountTips;
    this.wasPaid = wasPaid;
    this.edited = edited;
    this.paymentType = paymentType;
    this.refId = refId;
    this.partial = partial;
    this.isTips = isTips;
    this.parentPaymentId = parentPaymentId;
    this.transactionInfo = transactionInfo;
    this.approvedAmount = approvedAmount;
    this.approvedAmountTips = approvedAmountTips;
  }

  /**
   * Reads fields in writeToParcel's order: card comes before cash here, and booleans arrive as
   * ints where only 1 means true. PaymentType reads its own fields from the middle of the stream,
   * and the transaction info comes last through readParcelable with TransactionInfo's class
   * loader.
   */
  public CommonPayment(Parcel in) {
    id = in.readInt();
    email = in.readString();
    paymentTotal = in.readLong();
    approvedAmount = in.readLong();
    approvedAmountTips = in.readLong();
    paymentCard = in.readLong();
    paymentCash = in.readLong();
    amountTips = in.readLong();
    wasPaid = in.readInt() == 1;
    edited = in.readInt() == 1;
    paymentType = new PaymentType(in);
    refId = in.readString();
    partial = in.readInt() == 1;
    isTips = in.readInt() == 1;
    parentPaymentId = in.readInt();
    transactionInfo = in.readParcelable(TransactionInfo.class.getClassLoader());
  }

  /**
   * Copies every field, but the new payment shares the same PaymentType and TransactionInfo
   * objects with the source instead of copying them.
   */
  public CommonPayment(CommonPayment payment) {
    id = payment.id;
    email = payment.email;
    paymentTotal = payment.paymentTotal;
    paymentCash = payment.paymentCash;
    paymentCard = payment.paymentCard;
    amountTips = payment.amountTips;
    wasPaid = payment.wasPaid;
    edited = payment.edited;
    paymentType = payment.paymentType;
    refId = payment.refId;
    partial = payment.partial;
    isTips = payment.isTips;
    parentPaymentId = payment.parentPaymentId;
    transactionInfo = payment.transactionInfo;
    approvedAmount = payment.approvedAmount;
    approvedAmountTips = payment.approvedAmountTips;
    transactionInfo = payment.transactionInfo;
  }

  /**
   * A null list yields an empty array. The same created value is stamped on every payment. A
   * JSONException while building one payment drops only that payment.
   */
  public static JSONArray toJsonArray(List<CommonPayment> payments, long created) {
    JSONArray paymentsArray = new JSONArray();
    if (payments != null) {
      for (CommonPayment payment : payments) {
        try {
          JSONObject jPayment = new JSONObject();

          JSONArray sendType = new JSONArray();
          {
            // The email goes into a one-element sendType array of type "email"; a null or empty
            // email is sent as JSON null.
            JSONObject obj = new JSONObject();
            obj.put("type", "email");
            obj.put("value", payment.email == null || payment.email.isEmpty() ? JSONObject.NULL : payment.getEmail());
            sendType.put(obj);
          }
          jPayment.put(PAYMENT_TYPE_ID_KEY, payment.getPaymentType().getServerId());
          String name = payment.getPaymentType().getName();
          // A type name that is null or only whitespace is sent as JSON null.
          jPayment.put(PAYMENT_TYPE_NAME_KEY, (name == null || name.trim().isEmpty()) ? JSONObject.NULL : name);
          jPayment.put(PAYMENT_TYPE_METHOD_KEY, payment.getPaymentType().getMethod());
          jPayment.put(SEND_TYPE_KEY, sendType);
          jPayment.put(ID_KEY, payment.id);
          // Sends the cash field for CASH and the card field for every other method, matching how
          // parsePaymentsArray splits it back.
          jPayment.put(
              PAYMENT_AMOUNT_KEY,
              CommonUtils.toServerAmount(payment.paymentType.getMethod() == PaymentType.PayType.CASH ? payment.paymentCash : payment.paymentCard));
          jPayment.put(PAYMENT_TOTAL_KEY, CommonUtils.toServerAmount(payment.paymentTotal));
          // Change is everything tendered minus total and tips. For example, cash 1200, card 0,
          // total 1000 and tips 150 give 50 before toServerAmount is applied.
          jPayment.put(AMOUNT_CHANGE_KEY, CommonUtils.toServerAmount(payment.paymentCash + payment.paymentCard - payment.paymentTotal - payment.amountTips));

          jPayment.put(PAYMENT_AMOUNT_TIPS_KEY, CommonUtils.toServerAmount(payment.amountTips));
          // Every method other than CASH is sent as the string "CARD".
          jPayment.put(
              PAYMENT_TYPE_KEY,
              payment.getPaymentType().getMethod() == PaymentType.PayType.CASH ? "CASH" : "CARD");
          jPayment.put(CREATED_KEY, created);
          // An empty reference id is sent as JSON null instead of an empty string.
          jPayment.put(PAYMENT_REF_ID_KEY, payment.refId.isEmpty() ? JSONObject.NULL : payment.refId);
          jPayment.put(PARTIAL_KEY, payment.isPartial());
          // The card-detail keys are written only when the transaction info has a non-empty auth
          // code.
          if (!payment.getTransactionInfo().getAuthCode().equals("")) {
            jPayment.put(CARD_TYPE_KEY, payment.getTransactionInfo().getAuthCode());
            jPayment.put(CARD_NUMBER_KEY, payment.getTransactionInfo().getReferenceNumber());
            jPayment.put(TRANSACTION_NO_KEY, payment.getTransactionInfo().getResultCode());
            jPayment.put(EMV_AID_KEY, payment.getTransactionInfo().getCardType());
            jPayment.put(EMV_APP_LABEL_KEY, payment.getTransactionInfo().getMaskedCardNumber());
            jPayment.put(EMV_APP_NAME_KEY, payment.getTransactionInfo().getCardHolderName());
            jPayment.put(EMV_PIN_STATEMENT_KEY, payment.getTransactionInfo().getEntryMode());
            jPayment.put(AUTH_CODE_KEY, payment.getTransactionInfo().getTerminalId());
            jPayment.put(EMV_TVR_KEY, payment.getTransactionInfo().getReceiptNumber());
            jPayment.put(EMV_TSI_KEY, payment.getTransactionInfo().getSignature());
            jPayment.put(SIGNATURE_PRESENT_KEY, payment.getTransactionInfo().getApproved());
            jPayment.put(REF_NO_KEY, payment.getTransactionInfo().getErrorMessage());
            jPayment.put(ENTRY_METHOD_KEY, payment.getTransactionInfo().getCardExpiry());
          }
          if (payment.parentPaymentId != 0) {
            jPayment.put(PARENT_PAYMENT_ID_KEY, payment.parentPaymentId);
          }

          paymentsArray.put(jPayment);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return paymentsArray;
  }

  /**
   * A null string is treated as an empty array. Malformed JSON, or a JSONException partway
   * through, is printed and swallowed, leaving any payments already added in the list.
   */
  public static void parsePayments(String paymentsJson, List<CommonPayment> payments) {
    if (paymentsJson == null) {
      paymentsJson = "[]";
    }
    try {
      JSONArray array = new JSONArray(paymentsJson);
      parsePaymentsArray(array, payments);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Throws JSONException to the caller. Each element is copied into a fresh JSONObject through a
   * toString round trip. id, paymentTotal, paymentAmountTips, paymentAmount and paymentTypeMethod
   * are required and throw when missing; approved amounts default to 0, and the payment type id
   * defaults to -100.
   */
  public static void parsePaymentsArray(JSONArray array, List<CommonPayment> payments) throws JSONException {
    for (int i = 0; i < array.length(); i++) {
      JSONObject updatedPayment = new JSONObject(array.getJSONObject(i).toString());
      int paymentId = updatedPayment.getInt(ID_KEY);

      long paymentTotal = CommonUtils.fromServerAmount(updatedPayment.getLong(PAYMENT_TOTAL_KEY));
      long approvedAmount = CommonUtils.fromServerAmount(JsonUtils.optLong(updatedPayment, APPROVED_AMOUNT_KEY, 0L));
      long approvedAmountTips = CommonUtils.fromServerAmount(JsonUtils.optLong(updatedPayment, APPROVED_AMOUNT_TIPS_KEY, 0L));
      long paymentAmountTips = CommonUtils.fromServerAmount(updatedPayment.getLong(PAYMENT_AMOUNT_TIPS_KEY));
      long paymentAmount = CommonUtils.fromServerAmount(updatedPayment.getLong(PAYMENT_AMOUNT_KEY));
      PaymentType paymentType = new PaymentType(
          JsonUtils.optLong(updatedPayment, PAYMENT_TYPE_ID_KEY, -100L),
          PaymentType.PayType.fromMethod(updatedPayment.getString(PAYMENT_TYPE_METHOD_KEY)),
          JsonUtils.optString(updatedPayment, PAYMENT_TYPE_NAME_KEY, ""));
      PaymentType.PayType payType = paymentType.getMethod();

      // Places the single amount by method. For example, a card method with paymentAmount 1150
      // gives paymentCard 1150 and paymentCash 0; for CASH the two are swapped.
      long paymentCard = payType == PaymentType.PayType.CASH ? 0 : paymentAmount;
      long paymentCash = payType == PaymentType.PayType.CASH ? paymentAmount : 0;
      int parentPaymentId = JsonUtils.optInt(updatedPayment, PARENT_PAYMENT_ID_KEY, 0);
      // Card details are parsed only when a non-empty cardType is present. In that case
      // transactionNo and cardNumber become required, and the other card keys default to empty or
      // false.
      String paymentCardType = updatedPayment.has(CARD_TYPE_KEY) ? updatedPayment.getString(CARD_TYPE_KEY) : "";
      TransactionInfo transactionInfo;

      if (!paymentCardType.isEmpty()) {
        int transactionNo = updatedPayment.getInt(TRANSACTION_NO_KEY);
        String cardNumber = updatedPayment.getString(CARD_NUMBER_KEY);
        String emvAid = JsonUtils.optString(updatedPayment, EMV_AID_KEY, "");
        String emvAppLabel = JsonUtils.optString(updatedPayment, EMV_APP_LABEL_KEY, "");
        String emvAppName = JsonUtils.optString(updatedPayment, EMV_APP_NAME_KEY, "");
        String emvPINStatement = JsonUtils.optString(updatedPayment, EMV_PIN_STATEMENT_KEY, "");
        String authCode = JsonUtils.optString(updatedPayment, AUTH_CODE_KEY, "");
        String emvTVR = JsonUtils.optString(updatedPayment, EMV_TVR_KEY, "");
        String emvTSI = JsonUtils.optString(updatedPayment, EMV_TSI_KEY, "");
        boolean signaturePresent = JsonUtils.optBoolean(updatedPayment, SIGNATURE_PRESENT_KEY, false);
        String refNumber = JsonUtils.optString(updatedPayment, REF_NO_KEY, "");
        String entryMethod = JsonUtils.optString(updatedPayment, ENTRY_METHOD_KEY, "");

        transactionInfo = new TransactionInfo(
            "",
            paymentCardType,
            cardNumber,
            0,
            transactionNo,
            emvAid,
            emvAppLabel,
            emvAppName,
            emvPINStatement,
            authCode,
            emvTVR,
            emvTSI,
            signaturePresent,
            refNumber,
            entryMethod
        );
      } else {
        transactionInfo = TransactionInfo.EMPTY;
      }

      // The email is taken from the first sendType entry's value, and stays null when the array is
      // missing or empty.
      JSONArray sendType = JsonUtils.optJSONArray(updatedPayment, SEND_TYPE_KEY);
      String email = null;
      if (sendType != null && sendType.length() > 0) {
        JSONObject obj = sendType.getJSONObject(0);
        email = JsonUtils.optString(obj, VALUE_KEY, null);
      }
      String refId = JsonUtils.optString(updatedPayment, PAYMENT_REF_ID_KEY, "");
      boolean partial = JsonUtils.optBoolean(updatedPayment, PARTIAL_KEY, false);
      // Every parsed payment is marked paid and edited and not a tip, whatever the JSON holds.
      payments.add(
          new CommonPayment(
              paymentId,
              email,
              paymentTotal,
              paymentCash,
              paymentCard,
              paymentAmountTips,
              true,
              true,
              paymentType,
              refId,
              partial,
              false,
              parentPaymentId,
              transactionInfo,
              approvedAmount,
              approvedAmountTips));
    }
  }

  public boolean isTips() {
    return isTips;
  }

  public void setTips(boolean tips) {
    isTips = tips;
  }

  public long getApprovedAmountTips() {
    return approvedAmountTips;
  }

  public long getApprovedAmount() {
    return approvedAmount;
  }

  /**
   * Returns the same sum as getTotalWithTips: a total of 1000 with tips of 150 gives 1150.
   */
  public long getPaymentTotalWithTips() {
    return paymentTotal + amountTips;
  }

  public boolean isPartial() {
    return partial;
  }

  public void setPartial(boolean partial) {
    this.partial = partial;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public long getPaymentTotal() {
    return paymentTotal;
  }

  public void setPaymentTotal(long paymentTotal) {
    this.paymentTotal = paymentTotal;
  }

  /**
   * A cash payment and a card payment both record total plus tips in their own amount field;
   * total 1000 and tips 150 on a card give paymentCard 1150. The other amount field is left as it
   * was.
   */
  public void setAmounts(long paymentTotal, long amountTips) {
    setPaymentTotal(paymentTotal);
    setAmountTips(amountTips);
    if (paymentType.getMethod() == PaymentType.PayType.CASH) {
      setPaymentCash(paymentTotal + amountTips);
    } else {
      setPaymentCard(paymentTotal + amountTips);
    }
  }

  public long getPaymentCash() {
    return paymentCash;
  }

  public void setPaymentCash(long paymentCash) {
    this.paymentCash = paymentCash;
  }

  public long getPaymentCard() {
    return paymentCard;
  }

  public void setPaymentCard(long paymentCard) {
    this.paymentCard = paymentCard;
  }

  public long getAmountTips() {
    return amountTips;
  }

  public void setAmountTips(long amountTips) {
    this.amountTips = amountTips;
  }

  public boolean isWasPaid() {
    return wasPaid;
  }

  public void setWasPaid(boolean wasPaid) {
    this.wasPaid = wasPaid;
  }

  public boolean isEdited() {
    return edited;
  }

  public void setEdited(boolean edited) {
    this.edited = edited;
  }

  @NonNull
  public PaymentType getPaymentType() {
    return paymentType;
  }

  public void setPaymentType(@NonNull PaymentType paymentType) {
    this.paymentType = paymentType;
  }

  public String getRefId() {
    return refId;
  }

  public void setRefId(String refId) {
    this.refId = refId;
  }

  public int getParentPaymentId() {
    return parentPaymentId;
  }

  public void setParentPaymentId(int parentPaymentId) {
    this.parentPaymentId = parentPaymentId;
  }

  public TransactionInfo getTransactionInfo() {
    return transactionInfo;
  }

  public void setTransactionInfo(TransactionInfo transactionInfo) {
    this.transactionInfo = transactionInfo;
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares the same PaymentType and TransactionInfo
   * objects with the original.
   */
  public CommonPayment copy() {
    try { return (CommonPayment) super.clone(); }
    catch (CloneNotSupportedException e) { e.printStackTrace(); }
    return null;
  }

  @Override public Object clone() throws CloneNotSupportedException { return copy(); }

  /**
   * Email and transaction info take no part in equality. PaymentType is compared through its own
   * equals, and refId through String.equals.
   */
  @Override public boolean equals(Object o) {
    if (this == o) { return true; }
    if (o == null || getClass() != o.getClass()) { return false; }

    CommonPayment that = (CommonPayment) o;

    if (id != that.id) { return false; }
    if (paymentTotal != that.paymentTotal) { return false; }
    if (approvedAmount != that.approvedAmount) { return false; }
    if (approvedAmountTips != that.approvedAmountTips) { return false; }
    if (paymentCash != that.paymentCash) { return false; }
    if (paymentCard != that.paymentCard) { return false; }
    if (amountTips != that.amountTips) { return false; }
    if (wasPaid != that.wasPaid) { return false; }
    if (edited != that.edited) { return false; }
    if (!paymentType.equals(that.paymentType)) { return false; }
    if (!refId.equals(that.refId)) { return false; }
    if (partial != that.isPartial()) { return false; }
    if (isTips != that.isTips) { return false; }
    if (parentPaymentId != that.parentPaymentId) { return false; }
    return CREATOR != null ? CREATOR.equals(that.CREATOR) : that.CREATOR == null;
  }

  /**
   * Combines only fields that equals also compares, leaving out the approved amounts, so payments
   * that are equal hash alike.
   */
  @Override public int hashCode() {
    int result = id ^ (id >>> 32);
    result = 31 * result + (int) (paymentTotal ^ (paymentTotal >>> 32));
    result = 31 * result + (int) (paymentCash ^ (paymentCash >>> 32));
    result = 31 * result + (int) (paymentCard ^ (paymentCard >>> 32));
    result = 31 * result + (int) (amountTips ^ (amountTips >>> 32));
    result = 31 * result + (wasPaid ? 1 : 0);
    result = 31 * result + (edited ? 1 : 0);
    result = 31 * result + paymentType.hashCode();
    result = 31 * result + (refId != null ? refId.hashCode() : 0);
    result = 31 * result + (CREATOR != null ? CREATOR.hashCode() : 0);
    result = 31 * result + (partial ? 1 : 0);
    result = 31 * result + (isTips ? 1 : 0);
    result = 31 * result + (parentPaymentId ^ (parentPaymentId >>> 32));
    return result;
  }

  /**
   * Email and transaction info are left out of the text.
   */
  @Override public String toString() {
    return "CommonPayment{" +
        "id=" + id +
        ", paymentTotal=" + paymentTotal +
        ", approvedAmount=" + approvedAmount +
        ", approvedAmountTips=" + approvedAmountTips +
        ", paymentCash=" + paymentCash +
        ", paymentCard=" + paymentCard +
        ", amountTips=" + amountTips +
        ", wasPaid=" + wasPaid +
        ", edited=" + edited +
        ", paymentType=" + paymentType +
        ", refId=" + refId +
        ", partial=" + partial +
        ", isTips=" + isTips +
        ", parentPaymentId=" + parentPaymentId +
        ", CREATOR=" + CREATOR +
        '}';
  }

  @Override public int describeContents() {return 0;}

  /**
   * Card is written before cash, the same order the Parcel constructor reads them in. Changing the
   * order on one side alone shifts every later field.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(email);
    dest.writeLong(paymentTotal);
    dest.writeLong(approvedAmount);
    dest.writeLong(approvedAmountTips);
    dest.writeLong(paymentCard);
    dest.writeLong(paymentCash);
    dest.writeLong(amountTips);
    dest.writeInt(wasPaid ? 1 : 0);
    dest.writeInt(edited ? 1 : 0);
    paymentType.writeToParcel(dest, flags);
    dest.writeString(refId);
    dest.writeInt(partial ? 1 : 0);
    dest.writeInt(isTips ? 1 : 0);
    dest.writeInt(parentPaymentId);
    // writeParcelable stores a null marker itself, matching readParcelable in the Parcel constructor
    dest.writeParcelable(transactionInfo, flags);
  }

  /**
   * Returns the same sum as getPaymentTotalWithTips.
   */
  public long getTotalWithTips() {
    return paymentTotal + amountTips;
  }
}
