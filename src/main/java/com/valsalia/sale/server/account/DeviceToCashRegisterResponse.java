package com.valsalia.sale.server.account;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The deviceToCashRegister reply: this device is now linked to the cash register. */
public class DeviceToCashRegisterResponse extends LoadResult {

    public DeviceToCashRegisterResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
