package com.valsalia.sale.server.account;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The changeEmail reply: the address now on the account. */
public class ChangeEmailResponse extends LoadResult {

    public final String email;

    public ChangeEmailResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        email = json.optString("email", "");
    }
}
