package com.valsalia.sale.server.websocket;

import com.valsalia.sale.data.receipts.OpenReceipt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.exceptions.Exceptions;

/** The open receipts ("openReceipts") of a websocket message about open receipts. */
class OpenReceiptsParser {

    final ArrayList<OpenReceipt> openReceipts = new ArrayList<>();

    OpenReceiptsParser(JSONObject json) {
        JSONArray array = json.optJSONArray("openReceipts");
        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                openReceipts.add(OpenReceipt.fromJson2(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }
}
