package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The useOffersWithoutQR reply: the offers were used, or a code went to the client to confirm them. */
public class OfferUseResult extends LoadResult {

    public OfferUseResult(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
