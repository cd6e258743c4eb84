package com.valsalia.sale.server.client;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateClientByPhoneResponse extends LoadResult {

    public CreateClientByPhoneResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
