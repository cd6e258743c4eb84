/*
 * Client payload for type "my", read from the JSON keys "ts", "cid" and "cn"; a missing key throws
 * JSONException, which parse turns into null.
 */
package com.valsalia.common.qr;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeGeneratorMy extends QrCodeGenerator {

    public final long timestamp;
    public final long clientId;
    public final String clientName;

    public QrCodeGeneratorMy(JSONObject obj) throws JSONException {
        this.timestamp = obj.getLong("ts");
        this.clientId = obj.getLong("cid");
        this.clientName = obj.getString("cn");
    }
}
