package app.country.state

import com.valsalia.domain.model.registration.RegistrationState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sign-up in steps (account, business, country) as it is filled in: one per registration
 * component, shared by the step screens so each shows what the others entered. It starts empty.
 */
class RegistrationStateHolder {
    val state: MutableStateFlow<RegistrationState> = MutableStateFlow(RegistrationState.empty)
}
