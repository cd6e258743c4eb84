/*
 * Special-promo payload for type "spromo", with the same fields as other offers and ids read from
 * the "spids" JSON array.
 */
package com.valsalia.common.qr;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeGeneratorSpecialPromo extends QrCodeGeneratorOffer {

    public QrCodeGeneratorSpecialPromo(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    protected String getIdsField() {
        return "spids";
    }
}
