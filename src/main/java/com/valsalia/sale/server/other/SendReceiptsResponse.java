package com.valsalia.sale.server.other;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The sendReceipts reply: the receipts, shift events and time card events were stored. */
public class SendReceiptsResponse extends LoadResult {

    public SendReceiptsResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
    }
}
