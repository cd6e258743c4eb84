/*
 * Turns an Intent's JSON data extra into a BaseResponseModel.
 */
package co.braveno.epos.models.mappers

import android.content.Intent
import co.braveno.epos.models.response.BaseResponseModel

/**
 * Throws if the data extra is missing or is not valid JSON for the model.
 */
internal fun Intent.decodeResponse() = decodingJson.decodeFromString<BaseResponseModel>(this.dataExtra)
