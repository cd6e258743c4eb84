package com.valsalia.sale.server.base;

import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadResult extends BaseResponse {

    public LoadResult(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
