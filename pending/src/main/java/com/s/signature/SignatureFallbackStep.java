/*
 * Handles the signature fallback when online PIN cannot be used. If SignatureData allows a
 * fallback signature and signing is supported, it stores a signature outcome with an
 * approved-please-sign UI request and ends with finish. Otherwise it passes control on with next.
 */
package com.s.signature;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

/**
 * Finishes with a signature outcome when the fallback signature is allowed and supported;
 * otherwise continues the chain.
 */
public final class SignatureFallbackStep implements Step {
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull StepContext stripe) {
        com.s.signaturedata.SignatureData
                data = (com.s.signaturedata.SignatureData)
                stripe.getData()
                ;
        boolean as = data.fallbackSignatureAllowed
                ;
        // Both flags must be true. Allowed true with supported false, or the reverse, skips the
        // outcome and goes to next, which in the sub-chain PinVerificationStep builds is
        // CvmResultStep.
        if (data.fallbackSignatureAllowed
                && data.
                        signatureSupported
                ) {
            // This assignment replaces any outcome parameters already set on the processing data.
            stripe.
                    getProcessingData()
                    .outcomeParameters = new OutcomeParameters(
                            null,
                            null,
                            CardholderVerificationMethod.SIGNATURE,
                            new UiRequest(
                                    UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    126,
                                    null
                            ),
                            null, null, null, null, null, null, 0L, null,
                            4083,
                            null
                    )
            ;
            // On this path the step calls finish and never next.
            stripe.finish();

            return;
        }
        stripe.next();
    }
}
