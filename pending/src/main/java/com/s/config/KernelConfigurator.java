/*
 * Builds the kernel's top-level step sequence and hands it to the environment. configure fills a
 * new ChainBuilder with fifteen steps, from kernel start through completion, and passes it to
 * setChain; toString returns a fixed label for this configuration.
 */
package com.s.config;

import com.s.chain.ChainBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Default configurator that registers the kernel's step chain.
 */
public final class KernelConfigurator implements Configurator {
    @Override
    public final void configure(@NotNull com.s.kernel.KernelEnvironment kernelDashboard) {
        // Every call creates new step instances, so calling configure twice stores a second chain
        // of new objects. Steps are added in the order written, so CVM comes after data
        // authentication and before outcome.
        kernelDashboard.setChain(new ChainBuilder()
                .add(new com.s.start.KernelStartStep())
                .add(new com.s.preprocessing.PreProcessingStep())
                .add(new com.s.activation.ProtocolActivationStep())
                .add(new com.s.combination.CombinationSelectionStep())
                .add(new com.s.select.ApplicationSelectStep())
                .add(new com.s.amount.AmountStep())
                .add(new com.s.gpo.ProcessingOptionsStep())
                .add(new com.s.readrecord.ReadRecordStep())
                .add(new com.s.restrictions.ProcessingRestrictionsStep())
                .add(new com.s.risk.RiskManagementStep())
                .add(new com.s.cryptogram.GenerateCryptogramStep())
                .add(new com.s.auth.DataAuthenticationStep())
                .add(new com.s.cvm.CvmStep())
                .add(new com.s.outcome.OutcomeStep())
                .add(new com.s.completion.CompletionStep())
        );
    }

    @NotNull
    @Override
    public final String toString() {
        return "DPasClKernel";
    }
}
