package com.belrono.unifiedepossdk.models

/**
 * Mode of SDK integration
 */
public enum class IntegrationType {

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    PosLink,
    AllInOne,
    Tap,
}
