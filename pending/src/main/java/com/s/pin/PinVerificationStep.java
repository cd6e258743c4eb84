/*
 * Chooses the verification path from CvmData. A required PIN with online PIN support is recorded
 * directly; every other case runs a signature sub-chain over SignatureData that ends in
 * CvmResultStep. Both sub-chains share the chain reference made by the public constructor.
 */
package com.s.pin;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.chain.ChainBuilder;
import com.s.chain.ChainRef;
import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.cvmdata.CvmData;
import com.s.runtime.StepRunner;
import com.s.signaturedata.SignatureData;

import org.jetbrains.annotations.NotNull;

/**
 * Selects online PIN when it is required and supported; otherwise runs a signature sub-chain.
 */

public final class PinVerificationStep implements Step {
    private final ChainRef<SignatureData> chain;
    private PinVerificationStep(@NotNull ChainRef<SignatureData> connector) {chain = connector;}
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull StepContext card) {
        if (((CvmData) card.getData()).conditions.isPinRequired()) {
            // Online PIN path: sets the third CVM priority position in the results and stores an
            // ONLINE_PIN outcome, replacing any earlier outcome parameters. It then continues the
            // outer chain with next instead of starting a sub-chain.
            if (((CvmData) card.getData()).capabilities.isOnlinePinSupported()) {
                ((CvmData) card.getData()).terminalInfo.cvmResults
                                .set(com.s.cvmlist.CvmPriority.Position.THIRD, true);
                card.getProcessingData().outcomeParameters = new OutcomeParameters(
                        null,
                        null,
                        CardholderVerificationMethod.ONLINE_PIN,
                        null, null, null, null, null, null, null, 0L, null, 4091,
                        null
                );
                card.next();

                return;
            }
            // Reached when a PIN is required but online PIN is not supported, so the fallback
            // signature step is tried instead of the plain one.
            final ChainBuilder builder = new ChainBuilder<>()
                    .add(new com.s.signature.SignatureFallbackStep())
                    .add(new com.s.cvmresult.CvmResultStep())
                    ;
            card.runSubChain(chain, builder);

            return;
        }
        // Reached when no PIN is required. SignatureStep then checks whether a signature was
        // requested.
        ChainBuilder builder = new ChainBuilder<>()
                .add(new com.s.signature.SignatureStep())
                .add(new com.s.cvmresult.CvmResultStep())
                ;
        card.runSubChain(chain, builder);
    }

    public PinVerificationStep() { this(new com.s.signaturedata.SignatureDataRef()); }
}
