/*
 * Sends Mixpanel track and engage requests as base64-encoded JSON in a GET query string; each
 * request runs on the io scheduler, and its network or server errors are only logged. getInstance
 * creates the single instance with its token and SystemInformation on the first call, and later
 * calls only replace the stored Context. identity sets the distinct id used by both payload
 * builders, and userAttributes is merged into every payload until reset clears both.
 * setUserAttribute needs identity first, because createSetUserDataObject throws when there is no
 * user id.
 */
package com.valsalia.sale.analytics;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.valsalia.loyversecommon.exception.BadCookieServerErrorException;
import com.valsalia.loyversecommon.exception.InternalServerErrorException;
import com.valsalia.loyversecommon.server.Web;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;

public class MixpanelAPI {

    private static String MIXPANEL_TRACK_URL = "http://api.mixpanel.com/track/?data=";
    private static String MIXPANEL_ENGAGE_URL = "http://api.mixpanel.com/engage/?data=";
    private static boolean VERBOSE;

    private static Context context;
    private static MixpanelAPI instance;

    private String token;

    private static Map<String, String> userAttributes = new HashMap<>();
    SystemInformation systemInformation;

    private String userId;

    /**
     * A token passed on later calls is ignored; only the first call's token is kept.
     */
    public static MixpanelAPI getInstance(Context context, String mixPanelToken) {
        MixpanelAPI.context = context;
        if (instance == null) {
            instance = new MixpanelAPI();
            instance.token = mixPanelToken;
            instance.systemInformation = new SystemInformation(context);
        }
        return instance;

    }

    String createTrackObject(String eventName, JSONObject properties) {
        if(token==null)
            throw new IllegalStateException("MixPanel not initialised");
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);

            // Default properties go in first, then distinct_id and token, then the caller's
            // properties, then the stored user attributes. Later entries overwrite earlier ones
            // with the same key, e.g. a caller property named token replaces the real token.
            final JSONObject dataObj = systemInformation.getDefaultEventProperties();

            if (this.userId != null) {
                dataObj.put("distinct_id", this.userId);
            } else {
                dataObj.put("distinct_id", CommonUtils.getDeviceId(MixpanelAPI.context));
            }

            dataObj.put("token", this.token);

            Iterator<String> iter = properties.keys();
            while (iter.hasNext()) {
                String ele = iter.next();
                dataObj.put(ele, properties.get(ele));
            }
            for (Map.Entry<String, String> attribute : userAttributes.entrySet()) {
                dataObj.put(attribute.getKey(), attribute.getValue());
            }
            event.put("properties", dataObj);

            return event.toString();
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so callers see a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    String createSetUserDataObject(Map<String, String> properties) {
        if(token==null)
            throw new IllegalStateException("MixPanel not initialised");
        if(this.userId==null)
           throw  new IllegalStateException("This operation can be call after \"identity\" method");
        try {
            JSONObject event = new JSONObject();
            event.put("$token", this.token);
            event.put("$distinct_id", this.userId);

            final JSONObject dataObj = new JSONObject();

            for (String key : properties.keySet()) {
                dataObj.put(key, properties.get(key));
            }
            for (Map.Entry<String, String> attribute : userAttributes.entrySet()) {
                dataObj.put(attribute.getKey(), attribute.getValue());
            }
            event.put("$set", dataObj);

            return event.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void track(String event) {
        final String messageStr = createTrackObject(event, new JSONObject());
        // NO_WRAP keeps the base64 text on one line, so it URL-encodes into a single query value.
        final String base64Message = Base64.encodeToString(messageStr.getBytes(), android.util.Base64.NO_WRAP);

        // The payload is built and encoded on the caller's thread, so a missing token throws
        // there; only the request runs on the io scheduler.
        Completable.fromAction(() -> {
            try {
                String url = MIXPANEL_TRACK_URL + URLEncoder.encode(base64Message, "UTF-8") + (VERBOSE ? "&verbose=1" : "") + "&ip=1";

                if (VERBOSE) {
                    Log.v("MixPanel", "Track request: " + url);
                }
                String response = Web.request(url, Web.RequestType.GET, null, false, 5000);
                if (VERBOSE) {
                    Log.v("MixPanel", "Response: " + response);
                }
            } catch (java.io.IOException |InternalServerErrorException| BadCookieServerErrorException e) {

                AppUtils.logThrowable(e);
            }
        })
                .subscribeOn(AppSchedulers.io())
                .subscribe();
    }

    /**
     * Works like track(String) but merges the caller's properties into the payload.
     */
    public void track(String event, JSONObject properties) {
        final String messageStr = createTrackObject(event,properties);
        final String base64Message = Base64.encodeToString(messageStr.getBytes(), Base64.NO_WRAP);

        Completable.fromAction(() -> {
                    try {
                        String url = MIXPANEL_TRACK_URL + URLEncoder.encode(base64Message, "UTF-8") + (VERBOSE ? "&verbose=1" : "") + "&ip=1";
                        if (VERBOSE) {
                            Log.v("MixPanel", "Track request: " + url);
                        }
                        String response = Web.request(url, Web.RequestType.GET, null, false, 5000);
                        if (VERBOSE) {
                            Log.v("MixPanel", "Track response: " + response);
                        }
                    } catch (IOException |InternalServerErrorException| BadCookieServerErrorException e) {
                        AppUtils.logThrowable(e);
                    }
                }
        )
                .subscribeOn(AppSchedulers.io())
                .subscribe();

    }


    public void identity(String userId) {
        // Writes to the shared instance, which is the same object as this when it was obtained
        // through getInstance.
        MixpanelAPI.instance.userId = userId;
    }

    public void setUserAttribute(String key, String value) {
        // The attribute is stored before the payload is built, so later payloads keep it even if
        // this call throws for a missing identity.
        MixpanelAPI.userAttributes.put(key, value);
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        final String messageStr = createSetUserDataObject(map);
        final String base64Message = Base64.encodeToString(messageStr.getBytes(), Base64.NO_WRAP);
        Completable.fromAction(() -> {
            try {
                String url = MIXPANEL_ENGAGE_URL + URLEncoder.encode(base64Message, "UTF-8") + (VERBOSE ? "&verbose=1" : "");
                if (VERBOSE) {
                    Log.v("MixPanel", "SetUserAttribute Request: " + url);
                }
                String response = Web.request(url, Web.RequestType.GET, null, false, 5000);
                if (VERBOSE) {
                    Log.v("MixPanel", "SetUserAttribute Response: " + response);
                }
            } catch (IOException |InternalServerErrorException| BadCookieServerErrorException e) {
                AppUtils.logThrowable(e);
            }
        })
                .subscribeOn(AppSchedulers.io())
                .subscribe();

    }

    /**
     * After reset, track payloads fall back to the device id and carry no stored attributes.
     */
    public void reset() {
        MixpanelAPI.userAttributes.clear();
        this.userId = null;
    }


    public void flush() {

    }

    public void addUtmData(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Removes every backslash from each value, e.g. a\b becomes ab; a null value throws.
            MixpanelAPI.userAttributes.put(entry.getKey(), entry.getValue().replaceAll("\\\\", ""));

        }
    }

}
