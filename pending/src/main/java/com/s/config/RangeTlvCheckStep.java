/*
 * Supplies the validator for TLV check steps. The public constructor stores either the validator
 * it is given or a TlvVerifier built from a range, and getValidator wraps that choice with the
 * subclass's scheme name.
 */
package com.s.config;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.validation.Validator;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * TLV check step whose validator is either given directly or built from a valid range.
 */

public abstract class RangeTlvCheckStep<InputData> extends TlvCheckStep<InputData> {
    @Override
    @NotNull
    protected final Validator<Tlv> getValidator() { return new com.s.tlvvalidation.SchemeTlvValidator(validator, getSchemeName()); }

    private final Validator<Tlv> validator;
    public RangeTlvCheckStep(IntRange validRange,
                   Validator validator,
                   int i) {
        // Bit 2 of i chooses where the validator comes from, and bit 1 discards the range. For
        // example, i=0 keeps the given validator, i=2 with a non-null range gives new
        // TlvVerifier(range), and i=3 or a null range gives null.
        this((i & 2) != 0
                ? (
                        (i & 1) != 0
                            ? null
                            : validRange
                      ) != null
                    ? new com.s.tlvvalidation.TlvVerifier((i & 1) != 0 ? null : validRange)
                    : null
                : validator
        );
    }
    private RangeTlvCheckStep(@Nullable Validator<Tlv> validator) {
        this.validator = validator;
    }
}
