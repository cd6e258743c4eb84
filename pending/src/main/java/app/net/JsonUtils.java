/*
 * Extension-style helpers that write app data into an org.json JSONObject. Byte arrays become hex
 * strings from BuffersKt.toHexString, and a LocationSample becomes a nested gpsCoordinates object.
 * Device and app settings become flat upper-case keys. Each public helper catches any Throwable,
 * including the checked JSONException, and rethrows it unchanged through sneakyThrow, so none
 * declares throws. Where putOpt is used, a null value leaves its key out.
 */
package app.net;

import android.os.SystemClock;

import com.torlatro.sdk.io.BuffersKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import device2.PaymentSettings;
import device2.ConfigSource;
import app.location.LocationSample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
   public static final void putByteArrayList(JSONObject $this$putByteArrayList, String name, List value) {
      try {
         JSONArray array = new JSONArray();

         // Each element is cast to byte[] and hex-encoded in the loop's update clause;
         // JSONArray.put returns the same array, so the order follows the list's iterator.
         for(Iterator iterator = value.iterator(); iterator.hasNext(); array = array.put(BuffersKt.toHexString((byte[])iterator.next()))) {
         }

         $this$putByteArrayList.put(name, array);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final void putBytes(JSONObject $this$putBytes, String name, byte[] value) {
      try {
         $this$putBytes.put(name, BuffersKt.toHexString(value));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final void putLocation(JSONObject $this$putLocation, LocationSample location) {
      try {
         Object coordinates;
         // A null location passes null to putOpt, so gpsCoordinates is left out rather than
         // written as JSON null.
         if (location != null) {
            coordinates = locationToJson(location);
         } else {
            coordinates = null;
         }

         $this$putLocation.putOpt("gpsCoordinates", coordinates);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final void putDeviceInfo(JSONObject $this$putDeviceInfo, ConfigSource deviceInfo) {
      try {
         $this$putDeviceInfo.putOpt("DEVICE_PLATFORM", "ANDROID");
         $this$putDeviceInfo.putOpt("DEVICE_NAME", deviceInfo.getDeviceName());
         $this$putDeviceInfo.putOpt("DEVICE_MODEL", deviceInfo.getDeviceModel());
         $this$putDeviceInfo.putOpt("DEVICE_LOCALE", deviceInfo.getLocale());
         // APP_LANGUAGE gets the same getLocale() value already written to DEVICE_LOCALE.
         $this$putDeviceInfo.putOpt("APP_LANGUAGE", deviceInfo.getLocale());
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final void putAppInfo(JSONObject $this$putAppInfo, PaymentSettings appInfo) {
      try {
         $this$putAppInfo.putOpt("APP_ID", appInfo.getAppId());
         $this$putAppInfo.putOpt("SDK_VERSION_V2", appInfo.getSdkVersion());
         $this$putAppInfo.putOpt("UNIQUE_DEVICE_ID", appInfo.getDeviceId());
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Converts an elapsed-realtime timestamp into an ISO-8601 UTC wall-clock string.
   private static final String formatTimestamp(long elapsedRealTimeNanos) {
      // Zero yields null, which locationToJson's putOpt skips, so that location gets no timestamp
      // key.
      if (elapsedRealTimeNanos == 0L) {
         return null;
      } else {
         try {
            // The event's age is the difference in elapsed realtime. For example, a clock of
            // 12,000,000,000 ns and an event at 9,500,000,000 ns give 2,500 ms, so the event is
            // dated 2,500 ms before currentTimeMillis().
            long nanosSinceEvent = SystemClock.elapsedRealtimeNanos() - elapsedRealTimeNanos;
            long millisSinceEvent = TimeUnit.NANOSECONDS.toMillis(nanosSinceEvent);
            long nowMillis = System.currentTimeMillis();
            long eventMillis = nowMillis - millisSinceEvent;
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads. Locale.ROOT keeps the digits locale-independent, and the UTC zone matches
            // the literal Z suffix.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(eventMillis));
         } catch (Exception e) {
            return null;
         }
      }
   }

   private static final JSONObject locationToJson(LocationSample $this$toJson) throws JSONException {
      JSONObject json = new JSONObject();
      json.putOpt("longitude", $this$toJson.getLongitude());
      json.putOpt("latitude", $this$toJson.getLatitude());
      json.putOpt("accuracyMeters", $this$toJson.getAccuracy());
      json.putOpt("timestamp", formatTimestamp($this$toJson.getTimestamp()));
      return json;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original Throwable leaves with its own type. Callers
      // write throw sneakyThrow(e) so the compiler sees each catch block end in a throw.
      throw (T) thrown;
   }
}
