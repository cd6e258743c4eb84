package com.valsalia.sale.server.response;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.ShiftInOutCash;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
/** The shiftInOutCash reply: the cash paid in and out of the shift, as the server recorded it. */
public class ShiftInOutCashResponse extends LoadResult {

    public final ArrayList<ShiftInOutCash> shiftInOutCashes = new ArrayList<>();

    public ShiftInOutCashResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray array = json.optJSONArray("shiftInOutCash");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            shiftInOutCashes.add(new ShiftInOutCash(item.optLong("created", 0L),
                    ShiftEvent.Type.valueOf(item.getString("type")),
                    item.optString("merchantName", ""),
                    CommonUtils.convertAmount(item.optLong("amount", 0L)),
                    item.optString("comment", ""),
                    item.optInt("shiftId", 0)));
        }
    }
}
