package com.valsalia.sale.server.client;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The runRefundTransaction reply: one transaction result per refunded card payment ("results"), or the error the terminal gave. */
public class RefundTransactionResponse extends LoadResult {

    private final ArrayList<ResponseBaseTransaction> results = new ArrayList<>();
    private final String errorMessage;

    public RefundTransactionResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        errorMessage = json.isNull("errorMessage") ? null : json.optString("errorMessage", null);
        JSONArray array = json.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (!item.has("result")) {
                item.put("result", "ok");
            }
            results.add(new ResponseBaseTransaction(item));
        }
    }

    public List<ResponseBaseTransaction> getResults() {
        return results;
    }

    /** The terminal's error text; null when the refunds went through. */
    public String getErrorMessage() {
        return errorMessage;
    }
}
