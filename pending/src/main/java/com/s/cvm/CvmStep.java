/*
 * Gates cardholder verification on having a card response. With no response it fails the context.
 * Otherwise it runs a sub-chain of the CVM-required check and then PIN verification over CvmData,
 * using a chain reference created by the public constructor.
 */
package com.s.cvm;

import com.s.chain.ChainBuilder;
import com.s.chain.ChainRef;
import com.s.chain.Errors;
import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.cvmdata.CvmData;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

/**
 * Fails when no card response is present; otherwise runs the
 * cardholder verification sub-chain.
 */
public final class CvmStep implements Step {
    private final ChainRef<CvmData> chain;
    private CvmStep(@NotNull ChainRef<CvmData> connector) {chain = connector;}
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull StepContext deductible) {
        if (deductible.getProcessingData().cardResponse == null) {
            Errors.Handler.fail(deductible, 0, null, false, 7);

            return;
        }

        // Each execute builds a new builder, while this step instance keeps reusing the same
        // ChainRef field.
        ChainBuilder builder = new ChainBuilder<>()
                .add(new com.s.cvmcheck.CvmRequiredStep())
                .add(new com.s.pin.PinVerificationStep());

        deductible.runSubChain(chain, builder);
    }

    public CvmStep() { this(new com.s.cvmdata.CvmDataRef()); }
}
