/*
 * Loyalty customer record built from server JSON, giving display text for lists and details and
 * saving the client to the local table and the in-memory cache. Identity and profile data parsed
 * from the server are final, while owner-editable data (name, comment, credits, email, phone)
 * stays mutable through setters. The text methods pick between the customer's own name, the
 * owner's name for them and the public id, and turn the last visit time into today, yesterday or a
 * date. saveAsync writes to the database on a background thread, then swaps the cached entry on
 * the main thread.
 */
package com.valsalia.sale.data;

import android.text.format.DateFormat;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.files.database.table.ClientTable;
import com.valsalia.sale.utils.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;

public class Client implements Serializable {

    /**
     * Serves as the key for both the ClientTable rows and the AppState client map.
     */
    public long id;

    private String nameByOwner;
    private String commentByOwner;
    private boolean addAfterPayment;
    private long credits;

    private String email;
    /**
     * Defaults to true here and also when the JSON lacks the key.
     */
    private boolean isEmailByOwner = true;

    /**
     * Filled from the JSON key "freeNum", not from "phone", which goes to the final phone field.
     */
    private String phoneNumber;

    public final boolean wasLogined;
    public final long lastVisitDate;
    public final boolean emailConfirmed;
    public final String avatarUrl;
    public final int birthDay;
    public final int birthMonth;
    public final String birthDate;
    public final long visits;
    public final int birthYear;
    public final String publicId;
    public final boolean allowNoQR;
    public final String name;
    public final String phone;
    public final Gender gender;

    public enum Gender {
        MALE(R.string.male), FEMALE(R.string.female), UNKNOWN(R.string.unknown);
        public final int stringId;

        Gender(int stringId) {
            this.stringId = stringId;
        }

        /**
         * Matches case-insensitively, so "male" gives MALE; null, empty or any other text gives
         * UNKNOWN.
         */
        public static Gender fromString(String str) {
            if ("MALE".equalsIgnoreCase(str)) return MALE;
            if ("FEMALE".equalsIgnoreCase(str)) return FEMALE;
            return UNKNOWN;
        }
    }

    /**
     * Builds birthDate from the day, month and year, leaving it empty when birthDay is 0 even if
     * the month and year are set.
     */
    public Client(long id, String publicId, String name, String phone, String avatarUrl, Gender gender, int birthDay, int birthMonth, int birthYear, long lastVisitDate, boolean allowNoQR, long visits, boolean emailConfirmed, String phoneNumber, boolean wasLogined) {
        this.id = id;
        this.publicId = publicId;
        this.name = name;
        this.phone = phone;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.birthDay = birthDay;
        this.birthMonth = birthMonth;
        this.birthYear = birthYear;
        this.lastVisitDate = lastVisitDate;
        this.allowNoQR = allowNoQR;
        this.visits = visits;
        this.birthDate = birthDay == 0 ? "" : AppUtils.formatBirthDate(birthDay, birthMonth, birthYear);
        this.emailConfirmed = emailConfirmed;
        this.phoneNumber = phoneNumber;
        this.wasLogined = wasLogined;
    }

    public static Client fromJson(JSONObject jClient) throws JSONException {

        // The "id", "publicId" and "visits" keys are required and make org.json throw
        // JSONException when missing; every other key has a default.
        Client client = new Client(jClient.getLong("id"),
                jClient.getString("publicId"),
                JsonUtils.getString(jClient, "name", ""),
                JsonUtils.getString(jClient, "phone", ""),
                JsonUtils.getString(jClient, "avatarUrl", ""),
                Gender.fromString(JsonUtils.getString(jClient, "gender", "")),
                JsonUtils.getInt(jClient, "birthDay", 0),
                JsonUtils.getInt(jClient, "birthMonth", 0),
                JsonUtils.getInt(jClient, "birthYear", 0),
                JsonUtils.getLong(jClient, "lastVisitDate", 0L),
                JsonUtils.getBoolean(jClient, "allowNoQR", false),
                jClient.getLong("visits"),
                JsonUtils.getBoolean(jClient, "emailConfirmed", false),
                JsonUtils.getString(jClient, "freeNum", ""),
                JsonUtils.getBoolean(jClient, "wasLogined", false));

        // Owner-editable values are set after construction because they are not final; missing
        // values become empty strings, so the text methods can call isEmpty on them.
        client.setNameByOwner(JsonUtils.getString(jClient, "nameByOwner", ""));
        client.setCommentByOwner(JsonUtils.getString(jClient, "commentByOwner", ""));
        // "credits" is also required; its raw value goes through CommonUtils.convertAmount before
        // it is stored.
        client.setCredits(CommonUtils.convertAmount(jClient.getLong("credits")));
        client.setEmail(JsonUtils.getString(jClient, "email", ""));
        client.setEmailByOwner(JsonUtils.getBoolean(jClient, "isEmailByOwner", true));

        return client;
    }

    public String getNameByOwner() {
        return nameByOwner;
    }

    public void setNameByOwner(String nameByOwner) {
        this.nameByOwner = nameByOwner;
    }

    public String getCommentByOwner() {
        return commentByOwner;
    }

    public void setCommentByOwner(String commentByOwner) {
        this.commentByOwner = commentByOwner;
    }

    public void setAddAfterPayment(boolean addAfterPayment) {
        this.addAfterPayment = addAfterPayment;
    }

    public long getCredits() {
        return credits;
    }

    public void setCredits(long credits) {
        this.credits = credits;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailByOwner() {
        return isEmailByOwner;
    }

    public void setEmailByOwner(boolean emailByOwner) {
        this.isEmailByOwner = emailByOwner;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Prefers the customer's own name, then the owner's name, and otherwise falls back to the
     * public id, so the result is never empty: a client with publicId "A1" and no names shows "id:
     * A1".
     */
    public String getDisplayName() {
        if (!name.isEmpty()) {
            return name;
        }

        if (!nameByOwner.isEmpty()) {
            return nameByOwner;
        }

        return "id: " + publicId;
    }

    /**
     * Same choice as getDisplayName, but with no id fallback, so it returns "" when both names are
     * empty.
     */
    public String getShownName() {
        if (!name.isEmpty()) {
            return name;
        } else if (!nameByOwner.isEmpty()) {
            return nameByOwner;
        } else {
            return "";
        }
    }

    /**
     * Joins birth date and email with a separator when both exist, gives whichever one exists
     * otherwise, and "" when neither does.
     */
    public String getContactLine() {
        if (!email.isEmpty() && !birthDate.isEmpty()) {
            return birthDate + "  |  " + email;
        } else if (!email.isEmpty()) {
            return email;
        } else if (!birthDate.isEmpty()) {
            return birthDate;
        } else {
            return "";
        }
    }

    public String getLastVisitText() {
        // 0 is the JSON default for a missing visit date, shown as a dash instead of the epoch.
        if (lastVisitDate == 0) {
            return "—";
        }

        // Both the visit and the current time are read in the device's default time zone, so the
        // day boundary follows local time.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(new Date(lastVisitDate));
        int lastVisitDay = calendar.get(Calendar.DAY_OF_YEAR);
        int lastVisitYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // visits from another year are shown as a plain date
        int dayDiff = currentYear == lastVisitYear ? currentDay - lastVisitDay : -1;

        switch (dayDiff) {
            case 0:
                return App.getInstance().getString(R.string.today_at, df.format(new Date(lastVisitDate)));
            case 1:
                return App.getInstance().getString(R.string.yesterday_at, df.format(new Date(lastVisitDate)));
            default:
                // Uses the device's short date format, so any visit older than yesterday or from
                // another year shows as a date without time.
                return DateFormat.getDateFormat(App.getInstance()).format(new Date(lastVisitDate));
        }
    }

    public String getCreditsText(LoyaltyType type) {
        // Only BONUS programs format credits through AppUtils.formatCredits; any other type prints
        // the stored number as it is.
        if (type == LoyaltyType.BONUS) {
            return AppUtils.formatCredits(credits);
        } else {
            return String.valueOf(credits);
        }
    }

    public void save() {
        // Fire-and-forget: with no callback, nothing runs after the save beyond the cache update.
        saveAsync(null);
    }

    public void saveAsync(Runnable callback) {
        // The database insert runs on the io scheduler, while the cache update and callback run on
        // the Android main thread.
        Completable.fromAction(() -> ClientTable.insertAll(Collections.singleton(this)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> {
                // Runs only after a successful insert; on failure the error goes to
                // AppUtils.logError, the cache keeps its old entry and the callback is not called.
                AppState appState = AppState.getInstance();

                // Any earlier entry for this id is dropped before this instance is put in, so the
                // cache holds this object, not the previous one.
                Client oldClient = appState.getClient(id);
                if (oldClient != null) {
                    appState.getClients().remove(oldClient.id);
                }

                appState.getClients().put(id, this);

                if (callback != null) {
                    callback.run();
                }
            }, AppUtils::logError);
    }
}
