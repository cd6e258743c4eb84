package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.configuration.a_2;

import info.AppInfo;
import info.DeviceInfo;

import java.util.List;

import app.net.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects fields in one JSONObject. Setters return this, and build() can run repeatedly, each
 * time giving the current text.
 */
public final class ReaderConfigBuilder implements a_2 {
  public final JSONObject json;

  public ReaderConfigBuilder(AppInfo appInfo, DeviceInfo deviceInfo) {
    super();

    this.json = new JSONObject();
    JsonUtils.putAppInfo(this.json, appInfo);
    JsonUtils.putDeviceInfo(this.json, deviceInfo);
  }

  @Override
  public a_2 b(String readerIdentifier) {
    try {
      // putOpt skips null values, so a null identifier leaves the key out.
      json.putOpt("READER_IDENTIFIER", readerIdentifier);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public String build() {
    return json.toString();
  }

  @Override
  public a_2 c(String emvProtocolState) {
    try {
      json.putOpt("EMV_PROTOCOL_STATE", emvProtocolState);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public a_2 f(List payloads) {
    JsonUtils.putByteArrayList(this.json, "RESPONSE_PAYLOADS", payloads);
    return this;
  }

  @Override
  public a_2 g(String conversationContext) {
    try {
      // Uses put, not putOpt, so a null value removes any earlier mapping.
      json.put("CONVERSATION_CONTEXT", conversationContext);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public a_2 h(String serialNumber) {
    try {
      json.putOpt("READER_SERIAL_NUMBER", serialNumber);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public a_2 i(String currency) {
    try {
      // This key is lowercase, unlike the others, and readers must match it exactly.
      json.putOpt("currency", currency);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public a_2 j(int chunkSize) {
    try {
      json.put("FILE_WRITE_CHUNK_SIZE", chunkSize);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public String toString() {
    return json.toString();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The erased cast never fails, so the original JSONException propagates unchanged.
    throw (T) throwable;
  }
}
