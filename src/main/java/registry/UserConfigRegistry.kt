package registry

import androidx.lifecycle.MutableLiveData
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.auth.merchant.MutableUserConfigState

/**
 * Process-wide: the one user-config state every merchant auth shares, and the auth-state holders
 * it keeps up to date.
 */
internal object UserConfigRegistry {
    val stateObservers: MutableSet<MutableLiveData<AuthConfigState>> = LinkedHashSet()

    @Volatile
    var userConfigState: MutableUserConfigState? = null
}
