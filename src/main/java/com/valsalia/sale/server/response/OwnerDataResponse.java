package com.valsalia.sale.server.response;

import com.valsalia.sale.data.AppSettings;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

/** The getOwnerProfile reply: the owner's settings ("profile"), whether the email is confirmed, and the account flag. */
public class OwnerDataResponse extends LoadResult {

    public final AppSettings ownerData;
    public final boolean emailConfirmed;
    public final boolean flagged;
    public final long syncTime;

    public OwnerDataResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONObject profile = json.optJSONObject("profile");
        ownerData = AppSettings.fromJson(profile == null ? new JSONObject() : profile);
        emailConfirmed = profile != null && profile.optBoolean("emailConfirmed", false);
        flagged = profile != null && profile.optBoolean("flagged", false);
        syncTime = json.optLong("timestamp", System.currentTimeMillis());
    }
}
