/*
 * Opens the kernel chain: it reads the kernel state from the environment's processing data and
 * always continues with next.
 */
package com.s.start;

import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.kernelstate.KernelState;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

/**
 * First step of the kernel chain: reads the kernel state and continues.
 */
public final class KernelStartStep implements Step {
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull StepContext postalCode) {
        // The context data is cast to KernelEnvironment, so this step works only in a chain whose
        // data is that environment; any other type throws ClassCastException.
        KernelState kernelState = ((com.s.kernel.KernelEnvironment) postalCode.getData()).getProcessingData().kernelState;

        postalCode.next();
    }
}
