package com.valsalia.sale.server.other;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferUseResult extends LoadResult {

    public OfferUseResult(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
