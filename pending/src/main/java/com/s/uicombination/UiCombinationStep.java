/*
 * Runs UI handling as a sub-chain over UiData. The release step comes before the card prompt,
 * which is followed by the request check and the start of the hold time.
 */
package com.s.uicombination;

import com.s.chain.ChainBuilder;
import com.s.chain.ChainRef;
import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the UI sub-chain made of:
 *  * [UiReleaseStep],
 *  * [UiPresentCardExternalHandledStep],
 *  * [IsUiRequestExpectedStep],
 *  * [HoldTimeStarter]
 */
public final class UiCombinationStep implements Step {
    private final ChainRef<UiData> chain;
    private UiCombinationStep(@NotNull ChainRef<UiData> connector) {chain = connector;}
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull StepContext card) {
        // Each execute makes a new builder and new step instances. The ChainRef from the UiDataRef
        // created in the public constructor stays the same for this step instance.
        ChainBuilder builder = (new ChainBuilder<UiData>())
                .add(new com.s.ui.UiReleaseStep())
                .add(new com.s.ui.UiPresentCardExternalHandledStep())
                .add(new com.s.ui.IsUiRequestExpectedStep())
                .add(new com.s.aw.HoldTimeStarter());
        card.runSubChain(chain, builder);
    }
    public UiCombinationStep() { this(new UiDataRef()); }
}
