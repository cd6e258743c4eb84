/*
 * Rx contract that loads or refreshes the owner profile, each time paired with a timestamp.
 */
package app.valsalia

import com.valsalia.domain.OwnerProfile
import io.reactivex.Single

interface OwnerProfileRepository {

    fun loadOwnerProfile(): Single<Result>

    fun refreshOwnerProfile(): Single<Result>

    fun loadTimestamp(): Single<Long>

    data class Result(val ownerProfile: OwnerProfile, val timestamp: Long)

}
