package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The reply of offers used (useOffers, confirmUseOffersSMS): the client's points after them. */
public class OfferUseResult extends OfferResult {

    public OfferUseResult(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
