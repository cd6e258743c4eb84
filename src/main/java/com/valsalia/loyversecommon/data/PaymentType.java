/*
 * Describes one way of paying known to the server: a server id, a PayType category and a name,
 * built directly, from a JSON object, or from an Android Parcel. The direct and JSON constructors
 * reject an id of exactly 0, while the two shared constants use negative ids. compareTo, equals
 * and hashCode all rest on the same three fields (name, method, id), so sorting and hashing agree.
 * getDisplayName falls back to caller-supplied labels, chosen by method, when the name is empty.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentType implements Parcelable, Comparable{

    private final long serverId;
    private final PayType method;
    private final String name;

    /**
     * Negative ids pass the constructors' zero check. The names come from mMethod, so CASH is
     * named "CASH" and NON_INTEGRATED_CARD "NONINTEGRATEDCARD", not the enum's labels.
     */
    public static final PaymentType CASH =  new PaymentType(-100, PayType.CASH, PayType.CASH.mMethod);
    public static final PaymentType NON_INTEGRATED_CARD =  new PaymentType(-101, PayType.NONINTEGRATEDCARD, PayType.NONINTEGRATEDCARD.mMethod);

    @Override
    public int compareTo(Object another) {
        // The argument is cast, so a non-PaymentType throws ClassCastException, and null throws
        // NullPointerException once compareFields reads its name.
        return compareFields((PaymentType)another);
    }

    /**
     * Each constant pairs the code used in JSON (mMethod) with a default label (mName); parcels
     * store the ordinal, so constant order matters there.
     */
    public enum PayType {
        CASH("CASH"  , "Cash" ),
        NONINTEGRATEDCARD("NONINTEGRATEDCARD", "Card" ),
        CHEQUE("CHEQUE", "Check" ),
        VANTIV("VANTIV", "Vantiv"),
        OTHER("OTHER", "Other");

        public final String mMethod;
        public final String mName;

        PayType(String method, String name) {
            this.mMethod = method;
            this.mName = name;
        }

        /**
         * Matching ignores case, so "cash" gives CASH; any unknown code, and null, falls through
         * to NONINTEGRATEDCARD instead of failing.
         */
        public static PayType fromMethod(String method) {
            for (PayType v : values()) {
                if(v.mMethod.equalsIgnoreCase(method)) {
                    return v;
                }
            }
            return NONINTEGRATEDCARD;
        }

        public String getName() {
            return mName;
        }

    }

    public long getServerId() {
        return serverId;
    }

    public PayType getMethod() {
        return method;
    }

    /** The kind of payment, as the older app's receipts ask for it (the same as getMethod). */
    public PayType getPayType() {
        return method;
    }

    public String getName() {
        return name;
    }

    /**
     * A non-empty name always wins. When it is empty the label is picked by method: CASH takes
     * cashName, NONINTEGRATEDCARD cardName, CHEQUE optionPayType, OTHER other, and the fifth
     * constant a fixed literal. The last else is reached only with a null method and returns the
     * name itself.
     */
    public String getDisplayName(String cashName, String cardName, String optionPayType , String other){
        String displayName;
        if(getName() == null || getName().isEmpty()) {
            if (getMethod() == PayType.CASH ) {
                displayName = cashName;
            } else if (getMethod() == PayType.NONINTEGRATEDCARD) {
                displayName = cardName;
            } else if (getMethod() == PayType.CHEQUE) {
                displayName = optionPayType;
            } else if (getMethod() == PayType.OTHER) {
                displayName = other;
            } else  if(getMethod() == PayType.VANTIV ){
                displayName = "Vantiv";
            } else {
                displayName = getName();
            }
        } else {
            displayName = getName();
        }

        return displayName;
    }

    public PaymentType(long serverId, PayType method, String name) {
        this.serverId = serverId;
        this.method = method;
        // A null name becomes "", because compareFields and hashCode call methods on it.
        this.name = name == null ? "" : name;

        // Only exactly 0 is rejected, so negative ids such as -100 pass.
        if(this.serverId == 0) {
            throw new IllegalArgumentException("paymentTypeId must be > 0");
        }
    }
    /**
     *
     * @param paymentType is JSONObject at next schema
     *     {
     *     "id": 48,
     *     "method": "CASH",
     *     "name": "Cash"
     *    }
     * @throws JSONException if unexpected parsing error
     */
    public PaymentType(JSONObject paymentType) throws JSONException {
        // A missing "id" reads as 0 and is rejected below; a missing "method" becomes
        // NONINTEGRATEDCARD and a missing "name" becomes "". Example: {"id":48,"method":"cash"}
        // gives id 48, CASH, name "".
        serverId = JsonUtils.optLong(paymentType, "id", 0L);

        method = PayType.fromMethod(
                JsonUtils.optString(paymentType, "method",
                PayType.NONINTEGRATEDCARD.mMethod));
        name = JsonUtils.optString(paymentType, "name", "");

        if(this.serverId == 0) {
            throw new IllegalArgumentException("paymentTypeId must be > 0");
        }
    }

  /**
   * Orders by name (case-sensitive String order), then by PayType declaration order, then by id.
   * Example: two entries named "Card" with the same method and ids 5 and 9 fall through to the id
   * comparison, giving a negative result for 5 against 9.
   */
  public int compareFields(PaymentType other) {
    if (this == other) return 0;

    int cn = name.compareTo(other.name);
    if (cn != 0) return cn;

    int cm = method.compareTo(other.method);
    if (cm != 0) return cm;

    int cid = Long.valueOf(serverId).compareTo(Long.valueOf(other.serverId));
    if (cid != 0) return cid;

    return 0;
  }


  @Override
  public boolean equals(Object other) {
    if (!(other instanceof  PaymentType)) return false;
    return compareFields((PaymentType)other) == 0;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + name.hashCode();
    result = prime * result + method.hashCode();
    result = prime *result + Long.valueOf(serverId).hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PaymentTypes{" +
        "serverId=" + serverId +
        ", method='" + method + '\'' +
        ", name='" + name + '\'' +
        '}';
  }



  @Override
  public int describeContents() {
    return 0;
   }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order (id, method ordinal, name) must match the Parcel constructor, which turns the
    // ordinal back into a PayType by indexing values(); an out-of-range ordinal throws
    // ArrayIndexOutOfBoundsException there.
    dest.writeLong(this.serverId);
    dest.writeInt(this.method.ordinal());
    dest.writeString(this.name);
  }

  protected PaymentType(Parcel in) {
    this.serverId = in.readLong();
    int tmpMethod = in.readInt();
    this.method = PayType.values()[tmpMethod];
    this.name = in.readString();
  }

  public static final  Creator <PaymentType> CREATOR = new Creator<PaymentType>() {
    @Override
    public PaymentType createFromParcel(Parcel in) {
      return new PaymentType(in);
    }

    @Override
    public PaymentType[] newArray(int size) {
      return new PaymentType[size];
    }
  };

}
