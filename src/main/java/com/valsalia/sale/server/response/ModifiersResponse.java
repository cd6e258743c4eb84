package com.valsalia.sale.server.response;

import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
/** The getModifiers reply. */
public class ModifiersResponse extends LoadResult {

    public final ArrayList<Modifiers> modifiers = new ArrayList<>();

    public ModifiersResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray array = json.optJSONArray("modifiers");
        for (int i = 0; array != null && i < array.length(); i++) {
            modifiers.add(new Modifiers(array.getJSONObject(i)));
        }
    }
}
