package com.s.config;

import org.jetbrains.annotations.NotNull;

/**
 * An interface for configuring the kernel.
 */
public interface Configurator {
    /**
     * Implementations set up the given environment; KernelConfigurator installs the step chain.
     */
    void configure(@NotNull com.s.kernel.KernelEnvironment environment);
}
