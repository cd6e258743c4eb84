/*
 * Shared base for offer payloads carrying a timestamp, client, owner, signature string and id
 * list, read from the JSON keys "ts", "cid", "oid" and "sign" and from an array key chosen by the
 * subclass.
 */
package com.valsalia.common.qr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QrCodeGeneratorOffer extends QrCodeGenerator {

    public final long timestamp;
    public final long clientId;
    public final long[] ids;
    public final long ownerId;
    public final String sign;

    protected QrCodeGeneratorOffer(JSONObject obj) throws JSONException {
        this.timestamp = obj.getLong("ts");
        this.clientId = obj.getLong("cid");
        // getIdsField is called during superclass construction, before subclass fields are set, so
        // overrides must return a constant. The array is copied in order, and an empty array gives
        // an empty ids.
        JSONArray arr = obj.getJSONArray(getIdsField());
        this.ids = new long[arr.length()];
        for (int i = 0, sz = arr.length(); i < sz; i++) {
            this.ids[i] = arr.getLong(i);
        }
        this.ownerId = obj.getLong("oid");
        this.sign = obj.getString("sign");
    }

    protected abstract String getIdsField();
}
