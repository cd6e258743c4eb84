package com.valsalia.sale.server.response;

import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The getMerchants reply: the owner's employees. The one of type OWNER is the owner's own
 * employee record (its id, PIN, name and role); the others are the merchants.
 */
public class MerchantsResponse extends LoadResult {

    public final long ownerId;
    private final ArrayList<UserMigrated> merchants = new ArrayList<>();
    private final long employeeId;
    private final String pin;
    private final String ownerName;
    private final int roleId;
    private final long defaultEmployeeId;

    public MerchantsResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        ownerId = json.optLong("ownerId", SessionManager.getInstance().getOwnerId());
        defaultEmployeeId = json.optLong("defaultEmployeeId", 0L);
        JSONObject owner = null;
        JSONArray array = json.optJSONArray("merchants");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject jMerchant = array.getJSONObject(i);
            if (UserMigrated.MerchantType.OWNER.name().equals(jMerchant.optString("type"))) {
                owner = jMerchant;
            } else {
                merchants.add(UserMigrated.fromJson(jMerchant));
            }
        }
        employeeId = owner == null ? 0L : owner.optLong("id", 0L);
        pin = owner == null ? "" : owner.optString("pin", "");
        ownerName = owner == null ? "" : owner.optString("name", "");
        roleId = owner == null ? 0 : owner.optInt("roleId", 0);
    }

    public List<UserMigrated> getMerchants() {
        return merchants;
    }

    /** The owner's employee id; 0 when the reply has no owner record. */
    public long getEmployeeId() {
        return employeeId;
    }

    public String getPin() {
        return pin;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getRoleId() {
        return roleId;
    }

    /** The employee a device signs in as when its user is gone; 0 for none. */
    public long getDefaultEmployeeId() {
        return defaultEmployeeId;
    }
}
