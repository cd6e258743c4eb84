/*
 * Stateless starting payment state shared as one instance; the private constructor stops other
 * code from creating more, so every use refers to INSTANCE.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

public final class InitialState implements PaymentViewModel.PaymentStates.Initial {
    public static final InitialState INSTANCE = new InitialState();

    private InitialState() {
    }

    @Override
    public String toString() {
        return "Initial";
    }
}
