/*
 * Immutable holder of nine values that the constructor sets once and the getters read back. It has
 * no checks, defaults or setters, so nulls and any int values are stored exactly as given.
 */
package app.mirivo;

import app.cardreader.BatteryState;
import app.cardreader.ReaderCapabilities;
import app.cardreader.ReaderSoftwareInfo;

public final class CroneConfig {

    private final String tag;

    private final ReaderCapabilities request;

    private final ReaderSoftwareInfo response;

    private final BatteryState status;

    private final int code;

    private final String message;

    private final int retries;

    private final String endpoint;

    private final int timeout;

    /**
     * Parameter names differ from field names: readerCapabilities goes to request,
     * readerSoftwareInfo to response and batteryState to status, and the getters follow the field
     * names.
     */
    public CroneConfig(String tag, ReaderCapabilities readerCapabilities, ReaderSoftwareInfo readerSoftwareInfo, BatteryState batteryState, int code, String message, int retries, String endpoint, int timeout) {
        this.tag = tag;
        this.request = readerCapabilities;
        this.response = readerSoftwareInfo;
        this.status = batteryState;
        this.code = code;
        this.message = message;
        this.retries = retries;
        this.endpoint = endpoint;
        this.timeout = timeout;
    }

    public final BatteryState getStatus() {
        return this.status;
    }

    public final String getEndpoint() {
        return this.endpoint;
    }

    public final ReaderCapabilities getRequest() {
        return this.request;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getRetries() {
        return this.retries;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final String getTag() {
        return this.tag;
    }

    public final ReaderSoftwareInfo getResponse() {
        return this.response;
    }

}
