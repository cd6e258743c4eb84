/*
 * Turns each LoginScreen key into a fragment and puts it into binding.content. changeKey, the
 * KeyChanger override, hands the destination key to navigateTo. navigateTo builds the fragment in
 * createFragment, closes the keyboard, and picks a fragment tag and a DialogSize from two facts:
 * whether the key implements FlowCallback and whether the device is a tablet. The fragment, the
 * container, the tag and the size then go to replaceOrShowFragmentIfNeeded. The context used for
 * the tablet check is read once from the binding's root view when the dispatcher is built.
 */
package app.dispatch2

import androidx.fragment.app.Fragment
import app.dispatch2.LoginScreen.ChooseCashRegisterScreen
import app.dispatch2.LoginScreen.CreateCashRegisterScreen
import app.dispatch2.LoginScreen.InitScreen
import app.dispatch2.LoginScreen.LoadingScreen
import app.dispatch2.LoginScreen.LoginInitialScreen
import app.dispatch2.LoginScreen.LoginRegistrationScreen
import app.dispatch2.LoginScreen.LoginRestorePasswordScreen
import app.dispatch2.LoginScreen.LoginSelectCountryScreen
import app.dispatch2.LoginScreen.LoginSignInScreen
import app.dispatch2.LoginScreen.OnboardingFeatureSettingsScreen
import app.dispatch2.LoginScreen.OnboardingScreen
import app.dispatch2.LoginScreen.RegistrationScreen.RegistrationAccountInfoScreen
import app.dispatch2.LoginScreen.RegistrationScreen.RegistrationBusinessInfoScreen
import app.dispatch2.LoginScreen.RegistrationScreen.SelectCountryScreen
import app.ui.binding.CoordinatorBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterFragment
import com.valsalia.presentantion.login.view.LoginChooseOutletFragment
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFragment
import com.valsalia.presentantion.login.logininitial.LoginInitialFragment
import com.valsalia.presentantion.login.loginloading.LoginLoadingFragment
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragment
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordFragment
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryFragment
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragment
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureSettingsFragment
import com.valsalia.presentantion.login.onboarding.OnboardingFragment
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragment
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragment
import com.valsalia.presentantion.login.registration.selectcountry.SelectCountryFragment
import com.valsalia.presentantion.login.view.InitFragment

class LoginFlowDispatcher(
    private val binding: CoordinatorBinding
) : Flow2Dispatcher.KeyChanger<LoginScreen>() {

    /**
     * Read once at construction from the root view the dispatcher was given, and used only for the
     * tablet check.
     */
    private val context = binding.root.context

    override fun changeKey(outgoing: LoginScreen?, destKey: LoginScreen, direction: Flow2.Direction) {
        navigateTo(
            outgoing = outgoing,
            destKey = destKey,
            direction = direction
        )
    }

    private fun navigateTo(
        outgoing: LoginScreen?,
        destKey: LoginScreen,
        direction: Flow2.Direction
    ) {
        val fragment = createFragment(destKey)
        // Runs before the new fragment is placed, so a keyboard left open by the previous screen
        // is closed first.
        binding.root.hideKeyboard()
        // Keys marked with FlowCallback are shown as dialogs
        val isDialog = destKey is FlowCallback
        val isTablet = DeviceUtils.isTablet(context)
        // Dialog keys get DIALOG_CONTENT_TAG and all other keys get CONTENT_TAG, so the two kinds
        // of fragment carry different tags.
        val tag = when (isDialog) {
            true -> DIALOG_CONTENT_TAG
            false -> CONTENT_TAG
        }
        // Example: LoginSelectCountryScreen implements FlowCallback, so it gets Fullscreen on a
        // tablet and Square on a phone. LoginSignInScreen does not, so it gets null and
        // CONTENT_TAG.
        val dialogSize = when {
            isDialog && isTablet -> DialogSize.Fullscreen
            isDialog && !isTablet -> DialogSize.Square
            else -> null
        }
        replaceOrShowFragmentIfNeeded(fragment, binding.content, tag, dialogSize)
    }

    private fun createFragment(key: LoginScreen): Fragment {
        // The when is exhaustive over the sealed LoginScreen, so a new key type does not compile
        // until it has a branch here. Class keys are matched with is, and keys that carry data
        // pass it on: LoadingScreen and ChooseCashRegisterScreen go whole to newInstance, and
        // CreateCashRegisterScreen gives its posId and nextPosName. The object keys below are
        // matched by equality with their single instance.
        return when (key) {
            is InitScreen -> InitFragment()

            is LoginInitialScreen -> LoginInitialFragment()

            is LoadingScreen -> LoginLoadingFragment.newInstance(key)

            is LoginSignInScreen -> LoginSignInFragment()

            is LoginRestorePasswordScreen -> LoginRestorePasswordFragment()

            is LoginRegistrationScreen -> LoginRegistrationFragment()

            is LoginSelectCountryScreen -> LoginSelectCountryFragment()

            is ChooseCashRegisterScreen -> LoginChooseCashRegisterFragment.newInstance(key)

            is LoginScreen.ChooseOutletScreen -> LoginChooseOutletFragment()

            is CreateCashRegisterScreen -> LoginCreateCashRegisterFragment.newInstance(key.posId, key.nextPosName)

            RegistrationAccountInfoScreen -> RegistrationAccountInfoFragment()

            RegistrationBusinessInfoScreen -> RegistrationBusinessInfoFragment()

            SelectCountryScreen -> SelectCountryFragment()

            OnboardingScreen -> OnboardingFragment()

            OnboardingFeatureSettingsScreen -> OnboardingFeatureSettingsFragment()

        }
    }

    companion object {
        private const val DIALOG_CONTENT_TAG = "DIALOG_CONTENT"
        private const val CONTENT_TAG = "CONTENT_TAG"
    }
}
