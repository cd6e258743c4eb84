/*
 * Frees the UiData scanner before the later UI steps run and always continues with next.
 */
package com.s.ui;

import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.runtime.StepRunner;

import org.jetbrains.annotations.NotNull;

public final class UiReleaseStep implements Step {
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @Override
    public final void execute(@NotNull final StepContext postalCode) {
        // The null check on scanner lets a context with no scanner pass through without a
        // NullPointerException.
        com.s.uicombination.UiData uiData = ((com.s.uicombination.UiData) postalCode.getData());
        // The scanner is released only when the UI is not handled externally
        if ((!uiData.externallyHandled && uiData.scanner != null))
            uiData.scanner.release();

        postalCode.next();
    }
}
