package com.valsalia.sale.server.response;

import com.valsalia.sale.data.PrinterSettings;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
/**
 * The getprinters reply: the printers of the cash register, by id. Each entry of "printers" holds
 * the printer and its "settings" object.
 */
public class PrintersResponse extends LoadResult {

    /** The printers by id (hides the reply status of the base class; that status is always OK here). */
    public final HashMap<Long, PrinterSettings> result = new HashMap<>();

    public PrintersResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray array = json.optJSONArray("printers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject jPrinter = array.getJSONObject(i);
            JSONObject jSettings = jPrinter.optJSONObject("settings");
            PrinterSettings settings = new PrinterSettings(jPrinter, jSettings == null ? new JSONObject() : jSettings);
            result.put(settings.getId(), settings);
        }
    }
}
