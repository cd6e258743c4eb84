/*
 * Static helpers that write location, device, app and byte data into an org.json JSONObject under
 * fixed keys. Each public method rethrows JSONException unchecked, so callers need no try block. A
 * location's timestamp becomes a UTC string by estimating wall-clock time from the
 * elapsed-realtime clock.
 */
package network;

import android.os.SystemClock;

import com.torlatro.sdk.io.BuffersKt;

import app.location.LocationSample;

import device2.ConfigSource;
import device2.PaymentSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPutters {
    public static final void putLocation(JSONObject json, LocationSample locationSample) {
        try {
            // putOpt skips null values, so a null sample leaves gpsCoordinates absent rather than
            // writing JSON null.
            json.putOpt("gpsCoordinates", locationSample != null ? buildLocationJson(locationSample) : null);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void putDeviceInfo(JSONObject json, ConfigSource configSource) {
        try {
            json.putOpt("DEVICE_PLATFORM", "ANDROID");
            json.putOpt("DEVICE_NAME", configSource.getDeviceName());
            json.putOpt("DEVICE_MODEL", configSource.getDeviceModel());
            json.putOpt("DEVICE_LOCALE", configSource.getLocale());
            // The same locale value goes under both DEVICE_LOCALE and APP_LANGUAGE.
            json.putOpt("APP_LANGUAGE", configSource.getLocale());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void putAppInfo(JSONObject json, PaymentSettings paymentSettings) {
        try {
            json.putOpt("APP_ID", paymentSettings.getAppId());
            json.putOpt("SDK_VERSION_V2", paymentSettings.getSdkVersion());
            json.putOpt("UNIQUE_DEVICE_ID", paymentSettings.getDeviceId());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void putByteArrayList(JSONObject json, String key, List<byte[]> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (byte[] bytes : list) {
                // Each byte array is stored as its hex string, in list order; an empty list gives
                // an empty array.
                jsonArray = jsonArray.put(BuffersKt.toHexString(bytes));
            }
            // put replaces any value already stored under key.
            json.put(key, jsonArray);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void putByteArray(JSONObject json, String key, byte[] bytes) {
        try {
            json.put(key, BuffersKt.toHexString(bytes));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Converts an elapsed-realtime timestamp in nanoseconds into a UTC wall-clock string; 0 means none.
    private static final String formatTimestamp(long timestamp) {
        // Zero returns null, which putOpt then leaves out of the location object.
        if (timestamp == 0) {
            return null;
        }
        try {
            // elapsedNanos is the sample's age: a sample taken 2,000,000,000 ns ago gives the
            // current time minus 2000 ms.
            long elapsedNanos = SystemClock.elapsedRealtimeNanos() - timestamp;
            // SimpleDateFormat is not thread-safe, so one is built per call; Locale.ROOT keeps the
            // digits ASCII and the UTC zone matches the literal Z suffix.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.format(new Date(System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(elapsedNanos)));
        } catch (Exception unused) {
            return null;
        }
    }

    private static final JSONObject buildLocationJson(LocationSample locationSample) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("longitude", locationSample.getLongitude());
        json.putOpt("latitude", locationSample.getLatitude());
        json.putOpt("accuracyMeters", locationSample.getAccuracy());
        json.putOpt("timestamp", formatTimestamp(locationSample.getTimestamp()));
        return json;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
