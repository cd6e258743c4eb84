/*
 * Gift-offer payload chosen by type "gift", whose ids come from the "gids" JSON array.
 */
package com.valsalia.common.qr;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeGeneratorGift extends QrCodeGeneratorOffer {

    public QrCodeGeneratorGift(JSONObject object) throws JSONException {
        super(object);
    }

    @Override
    protected String getIdsField() {
        return "gids";
    }
}
