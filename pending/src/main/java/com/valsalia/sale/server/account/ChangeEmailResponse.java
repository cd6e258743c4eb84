package com.valsalia.sale.server.account;

import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeEmailResponse extends LoadResult {

    public ChangeEmailResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
