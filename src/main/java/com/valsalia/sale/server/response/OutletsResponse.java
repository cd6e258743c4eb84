package com.valsalia.sale.server.response;

import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
/** The getOutlets reply: the owner's outlets, each with its cash registers ("cashRegisters"). */
public class OutletsResponse extends LoadResult {

    public final ArrayList<Outlet> outlets = new ArrayList<>();
    private final HashMap<Outlet, ArrayList<CashRegister>> cashRegistersByOutlet = new HashMap<>();

    public OutletsResponse(JSONObject json) throws JSONException, ServerException {
        super(json);
        long ownerId = SessionManager.getInstance().getOwnerId();
        JSONArray jOutlets = json.optJSONArray("outlets");
        for (int i = 0; jOutlets != null && i < jOutlets.length(); i++) {
            JSONObject jOutlet = jOutlets.getJSONObject(i);
            Outlet outlet = Outlet.fromJson(jOutlet, ownerId);
            ArrayList<CashRegister> registers = new ArrayList<>();
            JSONArray jRegisters = jOutlet.optJSONArray("cashRegisters");
            for (int j = 0; jRegisters != null && j < jRegisters.length(); j++) {
                registers.add(new CashRegister(jRegisters.getJSONObject(j)));
            }
            outlets.add(outlet);
            cashRegistersByOutlet.put(outlet, registers);
        }
    }

    public HashMap<Outlet, ArrayList<CashRegister>> getCashRegistersByOutlet() {
        return cashRegistersByOutlet;
    }
}
