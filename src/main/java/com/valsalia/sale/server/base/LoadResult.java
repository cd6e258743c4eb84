package com.valsalia.sale.server.base;

import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

/** A server reply that carries no more than its result; the replies with data extend it. */
public class LoadResult extends BaseResponse {

    public LoadResult(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
