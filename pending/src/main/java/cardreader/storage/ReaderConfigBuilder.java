/*
 * Fills one JSON object with app and device info in the constructor, and build() returns its text
 * form. The json field is public and mutable, so any later change to it shows up in every later
 * build() result.
 */
package cardreader.storage;

import app.net.JsonUtils;

import info.AppInfo;
import info.DeviceInfo;

import org.json.JSONObject;

public final class ReaderConfigBuilder implements com.torlatro.sdk.feature.cardreader.payment.configuration.h_2 {

    public final JSONObject json;

    public ReaderConfigBuilder(AppInfo appInfo, DeviceInfo deviceInfo) {
        JSONObject configJson = new JSONObject();
        JsonUtils.putAppInfo(configJson, appInfo);
        JsonUtils.putDeviceInfo(configJson, deviceInfo);
        json = configJson;
    }

    @Override
    public String build() {
        return json.toString();
    }
}
