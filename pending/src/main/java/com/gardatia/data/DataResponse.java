/*
 * Holds the outcome of one card command as either a ResponseData payload or an ApduError; success
 * means no error and content set, and clear wipes the payload in place.
 */
package com.gardatia.data;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.gardatia.common.Clearable;
import com.gardatia.util.Describer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataResponse implements ApduResponse, Clearable {
    @Nullable
    private ApduError error;

    public ResponseData content;

    @NotNull
    public final ResponseData getResponseData() {
        return this.content;
    }

    @Override
    public final void clear() {
        // Skips clearing when no content was set; getResponseData returns the field as it is, null
        // included.
        if (this.content != null)
            this.getResponseData().clear();
    }

    @Override
    public Object getContent() {
        return this.getResponseData();
    }

    @Override
    @Nullable
    public ApduError getError() {
        return this.error;
    }

    @Override
    public boolean isExecutionFailed() {
        return ApduResponse.a_2.a(this);
    }

    @Override
    public boolean isSuccessful() {
        return this.getError() == null && this.content != null;
    }

    @Override
    public void setContent(Object content) {
        // A value that is not ResponseData throws ClassCastException; null is accepted and makes
        // isSuccessful false.
        this.content = (ResponseData) content;
    }

    @Override
    public void setError(@Nullable ApduError error) {
        this.error = error;
    }

    @Override
    @NotNull
    public String toString() {
        return Describer.describe(this);
    }
}
