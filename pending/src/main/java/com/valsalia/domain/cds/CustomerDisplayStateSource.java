package com.valsalia.domain.cds;

/**
 * Single accessor for customer display state as a reactive type.
 */
public interface CustomerDisplayStateSource {
    io.reactivex.p_2 observeState();
}
