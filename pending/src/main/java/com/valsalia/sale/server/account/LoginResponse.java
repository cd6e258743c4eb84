package com.valsalia.sale.server.account;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends LoadResult {

    public LoginResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
