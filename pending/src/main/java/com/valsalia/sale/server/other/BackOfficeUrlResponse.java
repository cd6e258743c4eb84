package com.valsalia.sale.server.other;

import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class BackOfficeUrlResponse extends BaseResponse {

    public BackOfficeUrlResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
