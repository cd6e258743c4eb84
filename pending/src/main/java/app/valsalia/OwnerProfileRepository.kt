package app.valsalia

import com.valsalia.domain.OwnerProfile
import io.reactivex.w_2

interface OwnerProfileRepository {

    fun loadOwnerProfile(): w_2<Result>

    fun refreshOwnerProfile(): w_2<Result>

    fun loadTimestamp(): w_2<Long>

    /**
     * Pairs the profile with a timestamp; neither can be null.
     */
    data class Result(val ownerProfile: OwnerProfile, val timestamp: Long)

}
