package com.valsalia.sale.server.account;

import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.server.ServerException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The pos.registerOwner reply: the new owner's session like a sign-in, whether the email waits for
 * confirmation, and the shifts open on its cash registers ("shifts", by cash register id).
 */
public class RegisterResponse extends LoginResponse {

    public final boolean needsConfirmation;
    private final HashMap<Integer, ShiftEvent> shiftEvents = new HashMap<>();

    public RegisterResponse(JSONObject json, boolean pushIdMissing) throws JSONException, ServerException {
        super(json, pushIdMissing);
        needsConfirmation = json.optBoolean("needsConfirmation", true);
        JSONArray shifts = json.optJSONArray("shifts");
        for (int i = 0; shifts != null && i < shifts.length(); i++) {
            ShiftEvent event = ShiftEvent.fromJson(shifts.getJSONObject(i));
            shiftEvents.put(event.cashRegisterId, event);
        }
    }

    public HashMap<Integer, ShiftEvent> getShiftEvents() {
        return shiftEvents;
    }
}
