package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The resendClientEmail reply: the confirmation mail went out again. */
public class EmailResentResponse extends LoadResult {

    public EmailResentResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
