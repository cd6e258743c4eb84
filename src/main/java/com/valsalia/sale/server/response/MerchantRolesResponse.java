package com.valsalia.sale.server.response;

import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
/** The getMerchantsRoles reply: each role by its id with the permissions it grants. */
public class MerchantRolesResponse extends LoadResult {

    private final ArrayList<MerchantRole> merchantRoles = new ArrayList<>();

    public MerchantRolesResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        JSONArray array = json.optJSONArray("roles");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject jRole = array.getJSONObject(i);
            JSONArray permissions = jRole.optJSONArray("permissions");
            merchantRoles.add(new MerchantRole(jRole.getInt("id"),
                    MerchantRole.MerchantPermission.fromJson(permissions == null ? "[]" : permissions.toString())));
        }
    }

    public List<MerchantRole> getMerchantRoles() {
        return merchantRoles;
    }
}
