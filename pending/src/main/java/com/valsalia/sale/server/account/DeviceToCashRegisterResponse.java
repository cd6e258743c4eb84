package com.valsalia.sale.server.account;

import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceToCashRegisterResponse extends BaseResponse {

    public DeviceToCashRegisterResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
