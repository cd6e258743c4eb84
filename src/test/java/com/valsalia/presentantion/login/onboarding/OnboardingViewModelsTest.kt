package com.valsalia.presentantion.login.onboarding

import android.os.Looper
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.domain.interactor.login.onboarding.Feature
import com.valsalia.domain.interactor.login.onboarding.InitFeatureCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.IsValsaliaPaymentAvailableUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.state.holder.StateBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.FeatureRemote
import java.lang.reflect.Proxy

/** Onboarding pages and the feature choice sent to the backend, then Loading. */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onboardingWithoutPaymentsShowsDefaultPagesAndGoesToFeatureSettings() {
        val owners = Proxy.newProxyInstance(OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)) { _, m, _ ->
            if (m.name == "loadOwnerProfile") null else error("not used: ${m.name}")
        } as OwnerProfileRepository
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val vm = OnboardingViewModel(flow, IsValsaliaPaymentAvailableUseCase(owners, Dispatchers.Unconfined), StateBox())
        idle()
        assertEquals(listOf(OnboardingPage.LPOS, OnboardingPage.BACKOFFICE, OnboardingPage.APPS), runBlocking { vm.pagesFlow.first() })
        vm.onNavigateToOnboardingFeatureSettings()
        assertSame(LoginScreen.OnboardingFeatureSettingsScreen, flow.getCurrentKey())
    }

    private class Remote(val fail: Boolean) : FeatureRemote {
        val sent = mutableListOf<Map<Feature, Boolean>>()
        override suspend fun initFeature(params: Map<Feature, Boolean>) {
            sent += params
            if (fail) error("server down")
        }
    }

    @Test
    fun featureChoiceIsSentThenLoadingOpens() {
        val remote = Remote(fail = false)
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val vm = OnboardingFeatureViewModel(InitFeatureCase(remote, Dispatchers.Unconfined), flow)
        vm.setFeatureEnabled(Feature.SHIFTS, true)
        vm.setFeatureEnabled(Feature.KITCHEN_PRINTERS, true)
        vm.saveChanges()
        idle()
        val expected = Feature.entries.associateWith { it == Feature.SHIFTS || it == Feature.KITCHEN_PRINTERS }
        assertEquals(listOf(expected), remote.sent)
        assertEquals(LoginScreen.LoadingScreen::class, flow.getCurrentKey()::class)
    }

    @Test
    fun failedSaveShowsErrorAndStays() {
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val vm = OnboardingFeatureViewModel(InitFeatureCase(Remote(fail = true), Dispatchers.Unconfined), flow)
        val events = mutableListOf<OnboardingFeatureViewModel.OneTimeEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.eventFlow.collect { events += it } }
        vm.saveChanges()
        idle()
        assertEquals(listOf(OnboardingFeatureViewModel.OneTimeEvent.ShowErrorDialog), events)
        assertSame(LoginScreen.InitScreen, flow.getCurrentKey())
    }
}
