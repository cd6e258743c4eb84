/*
 * Cash register record parsed from a server JSON object, with public mutable fields and
 * Serializable so it can be stored or passed whole. The constructor rejects a record without a
 * positive server id and fills every other field from the JSON with a default. The getters add
 * only getDisplayName, which shows the server name for custom registers and a shared resource name
 * otherwise; several getters expose the same fields under a second name.
 */
package com.valsalia.sale.data;

import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CashRegister implements Serializable {

    /**
     * Resolved once when the class initialises and shared by every register of type DEFAULT.
     */
    public static final String defaultName = ResourceUtils.getString(R.string.cash_register_default_name);
    /**
     * Fixed so that serialized registers stay readable while the class's shape stays compatible.
     */
    static final long serialVersionUID = 3764356562601444746L;

    public int serverId;
    public String name;
    public CashRegisterType type;
    public int printedNo;
    public int receiptDi;
    public int registerNo;
    public String shift;
    public int lastTransactionNo;


    public enum CashRegisterType {DEFAULT, CUSTOM}


    public CashRegister(JSONObject jCashRegister) throws JSONException {
        serverId = JsonUtils.getInt(jCashRegister, "id", 0);

        // Missing and zero ids both reach 0 here, so either case aborts the whole parse with
        // IllegalArgumentException.
        if (serverId == 0) {
            throw new IllegalArgumentException("CashRegister serverId must be > 0");
        }

        name = JsonUtils.getString(jCashRegister, "name", "");
        // A missing type means DEFAULT, while a type string that matches no constant makes valueOf
        // throw IllegalArgumentException.
        type = CashRegisterType.valueOf(JsonUtils.getString(jCashRegister, "type", CashRegisterType.DEFAULT.name()));
        printedNo = JsonUtils.getInt(jCashRegister, "printedNo", 0);
        receiptDi = JsonUtils.getInt(jCashRegister, "di", 0);
        shift = JsonUtils.getString(jCashRegister, "shift", "");
        registerNo = JsonUtils.getInt(jCashRegister, "registerNo", 0);
        // Goes through the setter, which currently just stores the value.
        setLastTransactionNo(JsonUtils.getInt(jCashRegister, "lastTransactionNo", 0));
    }


    public int getLastTransactionNo() {
        return lastTransactionNo;
    }

    public void setLastTransactionNo(int lastTransactionNo) {
        this.lastTransactionNo = lastTransactionNo;
    }

    public String getDisplayName() {
        // A DEFAULT register ignores its server name, so two default registers show the same text.
        return type == CashRegisterType.CUSTOM ? name : defaultName;
    }

    public int getServerId() {
        return serverId;
    }

    public int getPrintedNo() {
        return printedNo;
    }

    public int getReceiptDi() {
        return receiptDi;
    }

    public String getShift() {
        return shift;
    }

    public int getRegisterNo() {
        return registerNo;
    }
    /** The register's server id. */
    public int getId() {
        return serverId;
    }

    /** The open shift the server keeps for this register ("shift"), "" when none. */
    public String getShiftData() {
        return shift;
    }

    /** The receipt numbering this register continues: the di its receipts carry ... */
    public int getPrefix() {
        return receiptDi;
    }

    /** ... and the printed number of its last receipt. */
    public int getCounter() {
        return printedNo;
    }
}
