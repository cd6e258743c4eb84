/*
 * Pairs a TlvList payload with an error of type GetProcessingOptionsError; success means no error
 * and a list present, and clear wipes the list's entries in place.
 */
package com.gardatia.gpo;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.gardatia.common.Clearable;
import com.gardatia.util.Describer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GpoResponse implements ApduResponse, Clearable {
    public TlvList tlvList;

    @Nullable
    public GetProcessingOptionsError error;

    @NotNull
    public final TlvList getTlvList() {
        return this.tlvList;
    }

    @Override
    public final void clear() {
        // A missing list is skipped; TlvList.clear calls clear on each Tlv it holds.
        if (this.tlvList != null)
            this.getTlvList().clear();
    }

    @Override
    public Object getContent() {
        return this.getTlvList();
    }

    @Override
    public ApduError getError() {
        return this.error;
    }

    @Override
    public boolean isExecutionFailed() {
        return ApduResponse.a_2.a(this);
    }

    @Override
    public boolean isSuccessful() {
        return this.getError() == null && this.tlvList != null;
    }

    @Override
    public void setContent(Object content) {
        this.tlvList = (TlvList) content;
    }

    @Override
    public void setError(ApduError error) {
        // Only a GetProcessingOptionsError or null is accepted; any other ApduError throws
        // ClassCastException, just as setContent needs a TlvList.
        this.error = (GetProcessingOptionsError) error;
    }

    @Override
    @NotNull
    public String toString() {
        return Describer.describe(this);
    }
}
