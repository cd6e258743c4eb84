package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The confirmSMSBonuses reply: the client's bonus balance after the charge. */
public class SmsBonusesConfirmResponse extends LoadResult {

    public final long balance;

    public SmsBonusesConfirmResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        balance = json.optLong("balance", 0L);
    }
}
