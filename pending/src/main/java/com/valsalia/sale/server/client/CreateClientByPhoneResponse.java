package com.valsalia.sale.server.client;

import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateClientByPhoneResponse extends BaseResponse {

    public CreateClientByPhoneResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
