/*
 * Builds the reader configuration as a JSON string. The constructor seeds a JSONObject with app
 * and device info, each setter adds one key and returns this for chaining, and build() serializes
 * whatever has been set so far. JSONException is rethrown unchecked so the setters keep the
 * interface's signatures.
 */
package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationBuilder;

import device2.ConfigSource;
import device2.PaymentSettings;

import java.util.List;

import network.JsonPutters;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReaderConfigBuilder implements ConfigurationBuilder {
  /**
   * Public and mutable, so code outside the builder can add or change keys before build() is
   * called.
   */
  public final JSONObject json;

  public ReaderConfigBuilder(PaymentSettings appInfo, ConfigSource deviceInfo) {
    super();

    this.json = new JSONObject();
    JsonPutters.putAppInfo(this.json, appInfo);
    JsonPutters.putDeviceInfo(this.json, deviceInfo);
  }

  @Override
  public ConfigurationBuilder setReaderIdentifier(String readerIdentifier) {
    try {
      // putOpt skips a null value, so an unset identifier leaves the key absent rather than
      // writing JSON null.
      json.putOpt("READER_IDENTIFIER", readerIdentifier);
    } catch (JSONException e) {
      // sneakyThrow never returns; the leading throw only tells the compiler that this path ends
      // here.
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public String build() {
    // Serializes the object on every call, so setters called after build() appear in the next
    // result.
    return json.toString();
  }

  @Override
  public ConfigurationBuilder setProtocolState(String emvProtocolState) {
    try {
      json.putOpt("EMV_PROTOCOL_STATE", emvProtocolState);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public ConfigurationBuilder setResults(List payloads) {
    JsonPutters.putByteArrayList(this.json, "RESPONSE_PAYLOADS", payloads);
    return this;
  }

  @Override
  public ConfigurationBuilder setContext(String conversationContext) {
    try {
      // Unlike the other string setters, this uses put, which does not skip a null value as putOpt
      // does.
      json.put("CONVERSATION_CONTEXT", conversationContext);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public ConfigurationBuilder setSerialNumber(String serialNumber) {
    try {
      json.putOpt("READER_SERIAL_NUMBER", serialNumber);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public ConfigurationBuilder setCurrency(String currency) {
    try {
      json.putOpt("currency", currency);
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
    return this;
  }

  @Override
  public ConfigurationBuilder setChunkSize(int chunkSize) {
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
    // The cast to T is unchecked and erased, so the original checked exception propagates
    // unwrapped.
    throw (T) throwable;
  }
}
