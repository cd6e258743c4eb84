package com.valsalia.sale.server.account;

import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.response.OutletsResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The loginOwner reply: the session ("credentials": cookie, ownerId, ticketKey) and the outlets
 * with their cash registers. pushIdMissing tells that the device had no push token to send yet.
 */
public class LoginResponse extends LoadResult {

    public final long ownerId;
    public final String accessToken;
    public final SessionManager.SessionData sessionData;
    public final boolean pushIdMissing;
    private final HashMap<Outlet, ArrayList<CashRegister>> outletsCashRegisters;

    public LoginResponse(JSONObject json, boolean pushIdMissing) throws JSONException, ServerException {
        super(json);
        JSONObject credentials = json.has("credentials") ? json.getJSONObject("credentials") : json;
        ownerId = credentials.getLong("ownerId");
        accessToken = credentials.optString("ticketKey", "");
        sessionData = new SessionManager.SessionData(credentials.getString("cookie"), ownerId);
        this.pushIdMissing = pushIdMissing;
        outletsCashRegisters = new OutletsResponse(json).getCashRegistersByOutlet();
    }

    public HashMap<Outlet, ArrayList<CashRegister>> getOutletsCashRegisters() {
        return outletsCashRegisters;
    }
}
