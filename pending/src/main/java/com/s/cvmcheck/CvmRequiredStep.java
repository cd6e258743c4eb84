/*
 * Decides whether cardholder verification goes on. If the capabilities require CVM, or the
 * conditions ask for PIN or signature, it advances the CvmData verification state and continues.
 * If none of these applies, it ends with finish.
 */
package com.s.cvmcheck;

import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.cvmdata.CvmData;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

public final class CvmRequiredStep implements Step {
    // Advances the verification state, then continues the chain
    private static void proceed(StepContext<CvmData> stripe) {
        stripe.getData().verificationState.advance();
        stripe.next();
    }
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull StepContext input) {
        if (((CvmData) input.getData()).capabilities.isCvmRequired()) {
            proceed(input);

            return;
        }
        com.s.cvmdata.CvmConditions epp = ((CvmData) input.getData()).conditions; epp
                .isPinRequired()
                ; epp
                .isSignatureRequired();

        // Example: CVM not required, PIN false and signature true fails this test, so proceed
        // runs. Only PIN and signature both false reach finish.
        if (!epp.isPinRequired() && !epp.isSignatureRequired()) {
            input.finish();

            return;
        }
        proceed(input);
    }
}
