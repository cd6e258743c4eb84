/*
 * Logger that records nothing: init only writes a debug line, user IDs, events and breadcrumbs are
 * dropped, and the HTTP client builder is returned unchanged.
 */
package app.logging;

import java.util.Map;

import app.diagnostics.LogUtilsKt;
import app.diagnostics.Taggable;

import okhttp3.OkHttpClient;

public final class DatadogLoggerImpl implements Logger2, Taggable {
    public final String logTag = "DatadogUtil";

    @Override
    public void init() {
        LogUtilsKt.logDebug(this, "Datadog initialization skipped");
    }

    @Override
    public void stop() {
        // start and stop run the default Lifecycle2 behaviour through Logger2's helper.
        Logger2.LifecycleHelper.stop(this);
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void start() {
        Logger2.LifecycleHelper.start(this);
    }

    @Override
    public void logEvent(String type, Map attributes) {
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    @Override
    public void addBreadcrumb(String text) {
    }

    @Override
    public OkHttpClient.Builder configureClient(OkHttpClient.Builder okhttpClient) {
        return okhttpClient;
    }
}
