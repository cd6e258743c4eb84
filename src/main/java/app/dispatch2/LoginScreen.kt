/*
 * Sealed set of keys for the login flow. LoginFlowDispatcher maps each key to a fragment and shows
 * the two that implement FlowCallback, LoginSelectCountryScreen and SelectCountryScreen, as
 * dialogs.
 */
package app.dispatch2

import android.os.Parcelable
import com.valsalia.presentantion.flow2.FlowCallback
import kotlinx.parcelize.Parcelize

sealed class LoginScreen {
    object InitScreen : LoginScreen()

    @Parcelize
    class LoadingScreen(
        val showProgress: Boolean
    ) : LoginScreen(), Parcelable

    class LoginInitialScreen : LoginScreen()

    object LoginSignInScreen : LoginScreen()

    class LoginRestorePasswordScreen(
    ) : LoginScreen()

    class LoginRegistrationScreen(
    ) : LoginScreen()

    class LoginSelectCountryScreen(
    ) : LoginScreen(), FlowCallback

    /**
     * A data class, so two keys with the same outletId are equal. The outletId may be null, and
     * the whole key is passed to the fragment's newInstance.
     */
    @Parcelize
    data class ChooseCashRegisterScreen(
        val outletId: Long?
    ) : LoginScreen(), Parcelable

    class ChooseOutletScreen(
    ) : LoginScreen()

    class CreateCashRegisterScreen(
        val posId: Long,
        val nextPosName: String
    ) : LoginScreen()

    sealed class RegistrationScreen : LoginScreen() {
        object RegistrationAccountInfoScreen : RegistrationScreen()

        object RegistrationBusinessInfoScreen : RegistrationScreen()

        object SelectCountryScreen : RegistrationScreen(), FlowCallback
    }

    object OnboardingScreen : LoginScreen()

    object OnboardingFeatureSettingsScreen : LoginScreen()
}
