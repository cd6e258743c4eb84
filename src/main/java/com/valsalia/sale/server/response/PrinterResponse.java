package com.valsalia.sale.server.response;

import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The reply of createprinter and editprinter: the id the server keeps the printer under. */
public class PrinterResponse extends LoadResult {

    /** The printer id (hides the reply status of the base class; that status is always OK here). */
    public final long result;

    public PrinterResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        result = json.getLong("printerId");
    }
}
