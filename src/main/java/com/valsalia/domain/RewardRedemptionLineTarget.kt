package com.valsalia.domain

import java.util.UUID

/** Cart line chosen to cover part or all of a reward free-item quantity. */
data class RewardRedemptionLineTarget(
    /** Local identity of the receipt line. */
    val lineLocalUUID: UUID,
    val coveredQuantity: Long,
)
