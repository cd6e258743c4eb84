/*
 * Collects device, app and connectivity facts into a JSON object of default event properties for
 * analytics. The constructor reads the facts that stay fixed while the process runs, namely the
 * app version name and code, the NFC and telephony features and the display metrics, once, and
 * keeps them in final fields. getDefaultEventProperties builds a fresh object on each call by
 * combining those cached values with facts read anew, such as carrier, Wi-Fi state and Bluetooth
 * state. Each optional fact is written only when its getter gives a non-null value, so an unknown
 * fact leaves its key out instead of storing null. The context given to the constructor is kept
 * and used for every later system-service lookup.
 */
package com.valsalia.sale.analytics;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Querying and caching information about the current system for use with analytics. Some of this data
 * is permanent for the given hardware the code is running on, and some of it is mutable
 * (like network availability).
 */
class SystemInformation {

    /**
     * Builds a new object on each call, so changing the result never touches cached state. The
     * fixed keys come first, then Play services status, screen, app version, hardware features and
     * the live connectivity facts.
     */
    public JSONObject getDefaultEventProperties() throws JSONException {
        final JSONObject ret = new JSONObject();

        ret.put("mp_lib", "lv_android");
        ret.put("$os", "Android");
        // Build fields may be null, so "UNKNOWN" keeps these four keys present on every event.
        ret.put("$os_version", Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);

        ret.put("$manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
        ret.put("$brand", Build.BRAND == null ? "UNKNOWN" : Build.BRAND);
        ret.put("$model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL);

        try {
            // The availability code is mapped to a status string, and any code not listed in the
            // switch leaves $google_play_services unset. A RuntimeException from the call is
            // reported as "not configured" so that event building still goes on.
            final int googlePlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
            switch (googlePlayServices) {
                case ConnectionResult.SERVICE_MISSING:
                    ret.put("$google_play_services", "missing");
                    break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    ret.put("$google_play_services", "out of date");
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                    ret.put("$google_play_services", "disabled");
                    break;
                case ConnectionResult.SERVICE_INVALID:
                    ret.put("$google_play_services", "invalid");
                    break;
                case ConnectionResult.SUCCESS:
                    ret.put("$google_play_services", "available");
                    break;
            }
        } catch (RuntimeException e) {
            ret.put("$google_play_services", "not configured");
        } catch (NoClassDefFoundError e) {
            // Google Play services library is not included
            ret.put("$google_play_services", "not included");
        }

        // These are the metrics captured once in the constructor, so a later change such as
        // rotation swapping height and width does not show up here.
        final DisplayMetrics displayMetrics = getDisplayMetrics();
        ret.put("$screen_dpi", displayMetrics.densityDpi);
        ret.put("$screen_height", displayMetrics.heightPixels);
        ret.put("$screen_width", displayMetrics.widthPixels);

        // The version name goes under two keys with the same value. A failed package lookup in the
        // constructor leaves it null, and both keys are then left out.
        final String applicationVersionName = getAppVersionName();
        if (null != applicationVersionName) {
            ret.put("$app_version", applicationVersionName);
            ret.put("$app_version_string", applicationVersionName);
        }

        // The version code is likewise written under two keys with the same value, and both are
        // left out when it is null.
        final Integer applicationVersionCode = getAppVersionCode();
        if (null != applicationVersionCode) {
            ret.put("$app_release", applicationVersionCode);
            ret.put("$app_build_number", applicationVersionCode);
        }

        final Boolean hasNFC = (null == mHasNFC) ? hasNFC() : mHasNFC;
        if (null != hasNFC) {
            ret.put("$has_nfc", hasNFC.booleanValue());
        }

        final Boolean hasTelephony = (null == mHasTelephony) ? hasTelephony() : mHasTelephony;
        if (null != hasTelephony) {
            ret.put("$has_telephone", hasTelephony.booleanValue());
        }

        // The carrier is read fresh on each call and is null only when no telephony service is
        // returned.
        final String carrier = getCurrentNetworkOperator();
        if (null != carrier) {
            ret.put("$carrier", carrier);
        }

        final Boolean isWifi = isWifiConnected();
        if (null != isWifi) {
            ret.put("$wifi", isWifi.booleanValue());
        }

        // The value is passed as a Boolean object, and JSONObject stores it as a boolean value
        // just as it does for the primitive puts above.
        final Boolean isBluetoothEnabled = isBluetoothEnabled();
        if (null != isBluetoothEnabled) {
            ret.put("$bluetooth_enabled", isBluetoothEnabled);
        }

        final String bluetoothVersion = getBluetoothVersion();
        if (null != bluetoothVersion) {
            ret.put("$bluetooth_version", bluetoothVersion);
        }

        return ret;
    }

    /**
     * Reads and caches the facts that do not change while the process runs. A
     * NameNotFoundException for the app's own package leaves both version fields null instead of
     * failing construction.
     */
    public SystemInformation(Context context) {
        mContext = context;
        String foundAppVersionName = null;
        Integer foundAppVersionCode = null;

        final PackageManager packageManager = mContext.getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            foundAppVersionName = packageInfo.versionName;
            foundAppVersionCode = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            Log.w(LOGTAG, "System information constructed with a context that apparently doesn't exist.");
        }
        mAppVersionName = foundAppVersionName;
        mAppVersionCode = foundAppVersionCode;

        final Boolean hasNFC;
        final Boolean hasTelephony;
        // hasSystemFeature is found and called by reflection, so a missing method or a failed call
        // gives null for NFC and telephony instead of an exception. If the NFC call succeeds but
        // the telephony call throws, NFC keeps its value and telephony stays null.
        final Class<?> pmClass = packageManager.getClass();
        Method hasSystemFeatureMethod = null;
        try {
            hasSystemFeatureMethod = pmClass.getMethod("hasSystemFeature", String.class);
        } catch (NoSuchMethodException e) {
            // Nothing to be done, the feature will be null
        }
        if (null != hasSystemFeatureMethod) {
            Boolean foundNFC = null;
            Boolean foundTelephony = null;
            try {
                foundNFC = (Boolean) hasSystemFeatureMethod.invoke(packageManager, "android.hardware.nfc");
                foundTelephony = (Boolean) hasSystemFeatureMethod.invoke(packageManager, "android.hardware.telephony");
            } catch (InvocationTargetException e) {
                Log.v(LOGTAG, "System version appeared to support PackageManager.hasSystemFeature, but we were unable to call it.");
            } catch (IllegalAccessException e) {
                Log.v(LOGTAG, "System version appeared to support PackageManager.hasSystemFeature, but we were unable to call it.");
            }
            hasNFC = foundNFC;
            hasTelephony = foundTelephony;
        } else {
            hasNFC = null;
            hasTelephony = null;
        }
        mHasNFC = hasNFC;
        mHasTelephony = hasTelephony;

        // The metrics are filled once here from the default display. getDisplayMetrics hands out
        // this same instance on every call.
        mDisplayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    public String getAppVersionName() {
        return mAppVersionName;
    }

    public Integer getAppVersionCode() {
        return mAppVersionCode;
    }

    public boolean hasNFC() {
        return mHasNFC;
    }

    public boolean hasTelephony() {
        return mHasTelephony;
    }

    public DisplayMetrics getDisplayMetrics() {
        return mDisplayMetrics;
    }

    /**
     * Maps the phone type to a lower-case name. It gives null when there is no telephony service
     * or when the type is not one of the four listed.
     */
    public String getPhoneRadioType() {
        String ret = null;

        final TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            switch (telephonyManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_NONE:
                    ret = "none";
                    break;
                case TelephonyManager.PHONE_TYPE_GSM:
                    ret = "gsm";
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    ret = "cdma";
                    break;
                case TelephonyManager.PHONE_TYPE_SIP:
                    ret = "sip";
                    break;
            }
        }

        return ret;
    }

    public String getCurrentNetworkOperator() {
        String ret = null;

        final TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            ret = telephonyManager.getNetworkOperatorName();
        }

        return ret;
    }

    /**
     * Gives null, meaning unknown, when the app lacks ACCESS_NETWORK_STATE, so callers can tell a
     * missing permission from a confirmed non-Wi-Fi state. With the permission it is true only if
     * there is an active network, that network is of Wi-Fi type and it is connected.
     */
    public Boolean isWifiConnected() {
        Boolean ret = null;
        final int permissionCheck = mContext.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE);
        if (PackageManager.PERMISSION_GRANTED == permissionCheck) {
            final ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo currentFocus = connManager.getActiveNetworkInfo();
            ret = (currentFocus != null &&
                    currentFocus.getType() == ConnectivityManager.TYPE_WIFI &&
                    currentFocus.isConnected());
        }
        return ret;
    }

    /**
     * Gives null when there is no default adapter, when reading the state throws
     * SecurityException, or when the Bluetooth classes cannot be loaded. Both errors are swallowed
     * so that event building goes on without the key.
     */
    public Boolean isBluetoothEnabled() {
        Boolean ret = null;
        try {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (null != adapter) {
                ret = adapter.isEnabled();
            }
        } catch (final SecurityException e) {
        } catch (final NoClassDefFoundError e) {
        }
        return ret;
    }

    /**
     * Gives null below Froyo. Otherwise it gives "ble" on API level 18 and above when Bluetooth LE
     * is a system feature, else "classic" when plain Bluetooth is, else "none". A device below
     * level 18 with LE hardware therefore reports "classic".
     */
    public String getBluetoothVersion() {
        String ret = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            ret = "none";
            if (Build.VERSION.SDK_INT >= 18 && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                ret = "ble";
            } else if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                ret = "classic";
            }
        }
        return ret;
    }

    /**
     * Log tag for the warning and verbose messages written by the constructor.
     */
    private static final String LOGTAG = "MixPanel";

    private final Context mContext;
    private final String mAppVersionName;
    /**
     * Null when the feature query through reflection could not be made, and the same holds for
     * mHasTelephony.
     */
    private final Boolean mHasNFC;
    private final Boolean mHasTelephony;
    private final DisplayMetrics mDisplayMetrics;
    private final Integer mAppVersionCode;
}
