/*
 * Sends the card presentation prompt. It forwards the UiData request only when one is set and the
 * UI is handled externally. Otherwise it sends a new PRESENT_CARD request in READY_TO_READ status.
 * It then continues with next.
 */
package com.s.ui;

import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

public final class UiPresentCardExternalHandledStep implements Step {
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull final StepContext postalCode) {
        final com.s.uicombination.UiData req = (com.s.uicombination.UiData) postalCode.getData();
        final UiRequest uiRequest = req.uiRequest;
        // Example: externallyHandled false with a non-null request still sends the default
        // request.
        postalCode.sendUiRequest(
                (uiRequest == null || !req.externallyHandled)
                        ? new UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD, UiRequest.Status.READY_TO_READ, null, null, null, null, null, 124, null)
                        : uiRequest
        );
        postalCode.next();
    }
}
