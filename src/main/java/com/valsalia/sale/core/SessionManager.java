package com.valsalia.sale.core;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signed-in session of the older app: the server cookie and owner id, the owner's users (the
 * owner and the merchants), the user working now, and the outlet and cash register this device
 * sells for. It is kept in the "LVOwnerSettings" preferences under the keys the data layer reads
 * when it migrates (cookie, ownerId, users, current_outlet, current_cash_register).
 */
public class SessionManager {

    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_USERS = "users";
    private static final String KEY_CURRENT_OUTLET = "current_outlet";
    private static final String KEY_CURRENT_CASH_REGISTER = "current_cash_register";
    private static final String KEY_CURRENT_USER = "current_user_employee_id";
    private static final String KEY_SAVED_USER = "session_current_user";
    private static final byte[] IV = {0, 32, 64, 64, 0, 0, 16, 0, 16, 32, 0, 4, 0, 2, 48, 3};

    private static SessionManager instance;

    private String cookie;
    private long ownerId;
    private Long ownerServerId = 0L;
    private final ArrayList<UserMigrated> users = new ArrayList<>();
    private UserMigrated currentUser;
    private Outlet outlet;
    private CashRegister cashRegister;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            instance.load();
        }
        return instance;
    }

    /** What a sign-in or registration reply gives the session. */
    public static class SessionData {
        public final String cookie;
        public final long ownerId;

        public SessionData(String cookie, long ownerId) {
            this.cookie = cookie;
            this.ownerId = ownerId;
        }
    }

    public boolean isLoggedIn() {
        return cookie != null && !cookie.isEmpty() && ownerId != 0L;
    }

    public String getCookie() {
        return cookie;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setSessionData(SessionData sessionData) {
        cookie = sessionData.cookie;
        ownerId = sessionData.ownerId;
        save();
    }

    public Long getOwnerServerId() {
        return ownerServerId;
    }

    public void setOwnerServerId(Long ownerServerId) {
        this.ownerServerId = ownerServerId;
    }

    public List<UserMigrated> getUsers() {
        return users;
    }

    /** The owner's own user, or null before sign-in. */
    public UserMigrated getOwner() {
        for (UserMigrated user : users) {
            if (user.isOwner()) {
                return user;
            }
        }
        return null;
    }

    /** Replaces the owner's user (keeping the merchants) and the owner id. */
    public void setOwner(long ownerId, UserMigrated owner) {
        this.ownerId = ownerId;
        UserMigrated old = getOwner();
        if (old != null) {
            users.remove(old);
        }
        if (owner != null) {
            users.add(0, owner);
        }
        save();
    }

    /** Adds the user, or replaces the stored one with the same owner flag and employee id. */
    public void saveUser(UserMigrated user) {
        int index = indexOf(user);
        if (index >= 0) {
            users.set(index, user);
        } else {
            users.add(user);
        }
        if (currentUser != null && sameUser(currentUser, user)) {
            currentUser = user;
        }
        save();
    }

    /** Keeps the user working now across a restart of the activity. */
    public void saveUser(Bundle outState, UserMigrated user) {
        outState.putParcelable(KEY_SAVED_USER, user);
    }

    public UserMigrated restoreUser(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return null;
        }
        return savedInstanceState.getParcelable(KEY_SAVED_USER);
    }

    public UserMigrated getUserById(long employeeId) {
        for (UserMigrated user : users) {
            if (user.getEmployeeId() == employeeId) {
                return user;
            }
        }
        return null;
    }

    /** The active user whose PIN this is, or null. */
    public UserMigrated findUserByPin(String pin) {
        if (pin == null || pin.isEmpty()) {
            return null;
        }
        for (UserMigrated user : users) {
            if (pin.equals(user.getPin()) && (user.isOwner() || user.isActive())) {
                return user;
            }
        }
        return null;
    }

    public UserMigrated getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserMigrated user) {
        currentUser = user;
        save();
    }

    public void clearCurrentUser() {
        currentUser = null;
        save();
    }

    public void setCurrentUserByEmployeeId(long employeeId) {
        UserMigrated user = getUserById(employeeId);
        if (user != null) {
            setCurrentUser(user);
        }
    }

    /** Takes the stored copy of the user (as the last sync left it) as the user working now. */
    public void refreshUser(UserMigrated user) {
        int index = indexOf(user);
        if (index >= 0) {
            currentUser = users.get(index);
        }
    }

    public Outlet getOutlet() {
        return outlet;
    }

    public CashRegister getCashRegister() {
        return cashRegister;
    }

    public void setOutletAndCashRegister(Outlet outlet, CashRegister cashRegister) {
        this.outlet = outlet;
        this.cashRegister = cashRegister;
        save();
    }

    /** A PIN is asked when more than one user can work on this device and PIN login is on. */
    public boolean isPinRequired() {
        return isPinPanelEnabled() && currentUser != null;
    }

    public boolean isPinPanelEnabled() {
        return isLoggedIn() && users.size() > 1
                && AppState.getInstance().getSettings().pinLoginOn;
    }

    public String getCountryCode() {
        return AppState.getInstance().getSettings().country;
    }

    public String getLocale() {
        return AppState.getInstance().getSettings().ownerLanguage;
    }

    /** A user changed one of its fields: store the users again. */
    public void notifyChanged() {
        save();
    }

    /** Signs out: forgets the session and drops the model loaded for it. */
    public void logout() {
        clear();
        AppState.clear();
    }

    /** Forgets everything this class keeps. */
    public void clear() {
        cookie = null;
        ownerId = 0L;
        users.clear();
        currentUser = null;
        outlet = null;
        cashRegister = null;
        AppPreferences.getPreferences().edit()
                .remove(KEY_COOKIE).remove(KEY_OWNER_ID).remove(KEY_USERS)
                .remove(KEY_CURRENT_OUTLET).remove(KEY_CURRENT_CASH_REGISTER).remove(KEY_CURRENT_USER)
                .apply();
    }

    /** Writes the session to the preferences; false when it could not be written. */
    public boolean save() {
        try {
            SharedPreferences.Editor editor = AppPreferences.getPreferences().edit();
            if (cookie != null) {
                Task<String> idTask = FirebaseInstallations.getInstance().getId();
                if (Looper.myLooper() == Looper.getMainLooper() && !idTask.isComplete()) {
                    idTask.addOnCompleteListener(t -> save());
                } else {
                    editor.putString(KEY_COOKIE, encodeCookie(cookie));
                }
            }
            editor.putLong(KEY_OWNER_ID, ownerId);
            JSONArray jUsers = new JSONArray();
            for (UserMigrated user : users) {
                jUsers.put(userToJson(user));
            }
            editor.putString(KEY_USERS, jUsers.toString());
            editor.putLong(KEY_CURRENT_USER, currentUser == null ? -1L : currentUser.getEmployeeId());
            if (outlet != null) {
                editor.putString(KEY_CURRENT_OUTLET, outletToJson(outlet).toString());
            }
            if (cashRegister != null) {
                editor.putString(KEY_CURRENT_CASH_REGISTER, cashRegisterToJson(cashRegister).toString());
            }
            return editor.commit();
        } catch (Exception e) {
            AppUtils.logException(e);
            return false;
        }
    }

    private void load() {
        SharedPreferences preferences = AppPreferences.getPreferences();
        try {
            String encoded = preferences.getString(KEY_COOKIE, "");
            try {
                cookie = encoded.isEmpty() ? null : decodeCookie(encoded);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            ownerId = preferences.getLong(KEY_OWNER_ID, 0L);
            JSONArray jUsers = new JSONArray(preferences.getString(KEY_USERS, "[]"));
            for (int i = 0; i < jUsers.length(); i++) {
                users.add(userFromJson(jUsers.getJSONObject(i)));
            }
            long currentId = preferences.getLong(KEY_CURRENT_USER, -1L);
            if (currentId >= 0L) {
                currentUser = getUserById(currentId);
            }
            String jOutlet = preferences.getString(KEY_CURRENT_OUTLET, "");
            if (!jOutlet.isEmpty()) {
                outlet = Outlet.fromJson(new JSONObject(jOutlet), ownerId);
            }
            String jCashRegister = preferences.getString(KEY_CURRENT_CASH_REGISTER, "");
            if (!jCashRegister.isEmpty()) {
                cashRegister = new CashRegister(new JSONObject(jCashRegister));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private int indexOf(UserMigrated user) {
        for (int i = 0; i < users.size(); i++) {
            if (sameUser(users.get(i), user)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameUser(UserMigrated a, UserMigrated b) {
        return a.isOwner() == b.isOwner() && a.getEmployeeId() == b.getEmployeeId();
    }

    // The stored users keep the short field keys the migration reads ("b" owner, "g" employee id).
    private static JSONObject userToJson(UserMigrated user) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("b", user.isOwner());
        json.put("c", user.getOwnerEmail());
        json.put("d", user.isEmailConfirmed());
        json.put("e", user.getOwnerTicket());
        json.put("f", user.getOwnerId());
        json.put("g", user.getEmployeeId());
        json.put("h", user.getOwnerName());
        json.put("i", user.getEmployeeName());
        json.put("j", user.getEmail());
        json.put("k", user.isActive());
        json.put("l", user.getPin());
        json.put("m", user.isPinLoginOwner());
        json.put("n", user.getRoleId());
        json.put("o", user.isFlagged());
        return json;
    }

    private static UserMigrated userFromJson(JSONObject json) {
        return UserMigrated.restore(json.optBoolean("b"), json.optString("c", null), json.optBoolean("d"),
                json.optString("e", null), json.optLong("f"), json.optLong("g"), json.optString("h", null),
                json.optString("i", null), json.optString("j", null), json.optBoolean("k"), json.optString("l", ""),
                json.optBoolean("m"), json.optInt("n"), json.optBoolean("o"));
    }

    private static JSONObject outletToJson(Outlet outlet) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", outlet.outletId);
        json.put("name", outlet.name);
        json.put("location", outlet.location);
        json.put("address", outlet.address);
        json.put("comment", outlet.comment);
        json.put("phone", outlet.phone);
        json.put("schedule", outlet.schedule);
        json.put("type", outlet.type == null ? null : outlet.type.name());
        json.put("ownerId", outlet.ownerId);
        json.put("receiptHeader", outlet.receiptHeader);
        json.put("receiptFooter", outlet.receiptFooter);
        json.put("receiptLang", outlet.receiptLang);
        return json;
    }

    private static JSONObject cashRegisterToJson(CashRegister cashRegister) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", cashRegister.serverId);
        json.put("name", cashRegister.name);
        json.put("type", cashRegister.type == null ? CashRegister.CashRegisterType.DEFAULT.name() : cashRegister.type.name());
        json.put("printedNo", cashRegister.printedNo);
        json.put("di", cashRegister.receiptDi);
        json.put("shift", cashRegister.shift);
        json.put("registerNo", cashRegister.registerNo);
        json.put("lastTransactionNo", cashRegister.getLastTransactionNo());
        return json;
    }

    // The cookie is kept AES-encrypted with a key made from the Firebase installation id, the form
    // the data layer decodes when it takes the session over.
    private static String encodeCookie(String cookie) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey(), "AES/CBC/PKCS5Padding"), new IvParameterSpec(IV));
        return Base64.encodeToString(cipher.doFinal(cookie.getBytes(Charset.forName("UTF-8"))), Base64.DEFAULT);
    }

    private static String decodeCookie(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(), "AES/CBC/PKCS5Padding"), new IvParameterSpec(IV));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), Charset.forName("UTF-8"));
    }

    private static byte[] deriveKey() throws Exception {
        Task<String> task = FirebaseInstallations.getInstance().getId();
        // Waiting is not allowed on the main thread; there the id is used once Firebase has it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Tasks.await(task);
        }
        String installationId = task.isComplete() && task.isSuccessful() ? task.getResult() : "";
        return MessageDigest.getInstance("MD5").digest(("VALSALIA" + installationId + "256").getBytes(Charset.forName("UTF-8")));
    }
}
