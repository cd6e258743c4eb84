/*
 * Merchant payload, built either from a scanned URL with the current time as timestamp or from
 * decrypted JSON with the keys "ts", "mid" and "oid"; a missing key throws JSONException.
 */
package com.valsalia.common.qr;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeGeneratorMerchant extends QrCodeGenerator {

    public final long timestamp;
    public final long ownerId;
    public final long outletId;

    public QrCodeGeneratorMerchant(long outletId, long ownerId) {
        this.timestamp = System.currentTimeMillis();
        this.outletId = outletId;
        this.ownerId = ownerId;
    }

    public QrCodeGeneratorMerchant(JSONObject obj) throws JSONException {
        this.timestamp = obj.getLong("ts");
        this.outletId = obj.getLong("mid");
        this.ownerId = obj.getLong("oid");
    }
}
