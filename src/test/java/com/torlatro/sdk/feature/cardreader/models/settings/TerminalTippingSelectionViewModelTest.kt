package com.torlatro.sdk.feature.cardreader.models.settings

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStoreImpl
import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorageImpl
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import dependencies.KeyTag
import dependencies.ParameterList
import dependencies.TagRunner
import dependencies.TagScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tipping screen's view model follows the shared configuration store until the screen is gone. */
@RunWith(RobolectricTestRunner::class)
class TerminalTippingSelectionViewModelTest {

    private val session = TagScope.instance.initialize()

    @After
    fun tearDown() = session.close().also { com.torlatro.sdk.SdkProcessState.forgetRegistrations() }

    @Test
    fun aClearedViewModelNoLongerFollowsTheStore() {
        val store = ConfigurationStoreImpl(TippingSettingsStorageImpl(RuntimeEnvironment.getApplication())) { "session-4" }
        session.open(KeyTag(ConfigurationStore::class.java)) { _: TagRunner, _: ParameterList -> store }
        val owner = ViewModelStore()
        val viewModel = ViewModelProvider(owner, TerminalTippingSelectionViewModel.createFactory(ReaderModel.MirivoTouchV1))[TerminalTippingSelectionViewModel::class.java]
        val states = mutableListOf<TerminalTippingSelectionViewModel.State>()
        viewModel.stateFlow.observeForever { states += it }

        // The screen is closed; the store lives on and is cleared at sign-out.
        owner.clear()
        store.dispatch(ConfigurationStore.Action.Clear)

        assertEquals(listOf<TerminalTippingSelectionViewModel.State>(TerminalTippingSelectionViewModel.State.Initial), states)
    }
}
