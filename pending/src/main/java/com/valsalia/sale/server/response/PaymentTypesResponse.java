package com.valsalia.sale.server.response;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTypesResponse extends LoadResult {

    public PaymentTypesResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
