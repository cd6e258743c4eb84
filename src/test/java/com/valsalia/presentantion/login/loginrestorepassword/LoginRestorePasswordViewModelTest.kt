package com.valsalia.presentantion.login.loginrestorepassword

import android.os.Looper
import app.dispatch2.LoginRootFlow
import com.valsalia.domain.interactor.login.RestorePasswordCase
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordViewModel.Effect
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.AuthRemote

/** A reset link is sent for a known address; an address the backend does not know gets the error dialog. */
@RunWith(RobolectricTestRunner::class)
class LoginRestorePasswordViewModelTest {

    @Test
    fun knownAddressGetsTheLinkUnknownOneTheError() {
        val asked = mutableListOf<String>()
        val auth = Proxy.newProxyInstance(AuthRemote::class.java.classLoader, arrayOf(AuthRemote::class.java)) { _, m, args ->
            check(m.name == "reset") { "not used: ${m.name}" }
            val email = args[0] as String
            asked += email
            if (email == "owner@shop.test") AuthRemote.ResetPasswordResult.Sent else AuthRemote.ResetPasswordResult.EmailNotExist
        } as AuthRemote
        val case = RestorePasswordCase(auth, object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() })
        val vm = LoginRestorePasswordViewModel(LoginRootFlow(Dispatchers.Unconfined), case)
        val effects = mutableListOf<Effect>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { effects += it } }
        fun restore(email: String) {
            vm.onEmailChanged(email)
            vm.onRestoreClick()
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); if (effects.size == asked.size && effects.isNotEmpty()) return; Thread.sleep(20) }
        }

        restore("stranger@shop.test")
        restore("owner@shop.test")

        assertEquals(listOf("stranger@shop.test", "owner@shop.test"), asked)
        assertEquals(listOf(Effect.ShowEmailDoesntExistErrorDialog, Effect.ShowEmailSentDialog("owner@shop.test")), effects)
    }
}
