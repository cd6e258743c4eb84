/*
 * Defines a chain step that validates one TLV taken from the step context. execute has the
 * subclass extract the TLV, checks it with the subclass's validator, and sends it to onAccepted or
 * onDeclined, and subclasses may override either handler.
 */
package com.s.config;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.chain.ErrorCodes;
import com.s.chain.Errors;
import com.s.chain.Step;
import com.s.chain.StepContext;
import com.s.runtime.StepRunner;
import com.s.validation.Validator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TlvCheckStep<InputData> implements Step {
    @Override
    public final void process(StepRunner dashboard, Object obj) { Step.DefaultImpls.process(this, dashboard, (StepContext) obj); }
    @NotNull
    protected abstract Validator<Tlv> getValidator();
    @NotNull
    protected abstract Tlv extractTlv(@NotNull StepContext<InputData> inputStripe);
    /** Name of the scheme, passed to the validator. */
    @NotNull
    protected abstract String getSchemeName();
    /** Called when the extracted TLV is valid; continues the chain by default. */
    public void onAccepted(@NotNull Tlv tlv, @NotNull StepContext<InputData> inputStripe) {
        inputStripe.next();
    }

    @Override
    public final void execute(@NotNull StepContext inputStripe) {
        Tlv tlv = extractTlv(inputStripe);
        if (getValidator().isValid(tlv)) {
            onAccepted(tlv, inputStripe);

            // Returning here stops an accepted TLV from also reaching onDeclined, so each execute
            // runs exactly one of the two handlers.
            return;
        }

        onDeclined(tlv, inputStripe);
    }

    public void onDeclined(@Nullable Tlv tlv, @NotNull StepContext<InputData> inputStripe) {
        // The default decline reports VALIDATION_FAILED through the shared error handler and never
        // calls next.
        Errors.Handler.fail(inputStripe, ErrorCodes.VALIDATION_FAILED, null, false, 6);
    }
}
