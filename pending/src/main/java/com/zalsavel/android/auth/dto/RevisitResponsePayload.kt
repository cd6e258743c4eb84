/*
 * Holds a response envelope read from JSON: a result code, a message and a RevisitDto payload, all
 * typed as nullable.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize

@Keep
data class RevisitResponsePayload(
    @JsonDeserialize("RESPONSE_CODE")
    val operationResultCode: Int?,
    @JsonDeserialize("RESPONSE_MESSAGE")
    val responseMessage: String?,
    @JsonDeserialize("PAYLOAD")
    val payload: RevisitDto?
)
