package com.valsalia.sale.server.account;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponse extends LoadResult {

    public RegisterResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
