package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The client's points after offers were used. */
public class OfferResult extends LoadResult {

    private final long pointsBalance;

    public OfferResult(JSONObject json) throws JSONException, ServerException {
        super(json);
        pointsBalance = json.optLong("pointsBalance", 0L);
    }

    public long getPointsBalance() {
        return pointsBalance;
    }
}
