package com.valsalia.sale.server.websocket;

import org.json.JSONArray;
import org.json.JSONObject;

/** The sync ids of the open receipts a websocket message says were deleted ("deletedReceiptsIds"). */
class ReceiptIdsParser {

    final long[] ids;

    ReceiptIdsParser(JSONObject json) {
        JSONArray array = json.optJSONArray("deletedReceiptsIds");
        ids = new long[array == null ? 0 : array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.optLong(i);
        }
    }
}
