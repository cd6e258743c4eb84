package com.valsalia

import com.torlatro.sdk.SdkProcessState
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the start: an owner restoring the password is told the e-mail the mail went to; a new owner signs up with the
 * single form, the backend has the account, and the onboarding pages and the feature choice follow.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun aNewOwnerSignsUpAndIsOnboarded() {
        val walk = UserWalk()
        walk.command("""{"cmd":"pos.registerOwner","email":"old@example.com","passwdHash":"proof","name":"Old","devId":"web"}""")
        walk.start()
        // An owner who forgot the password is told where the mail went.
        walk.await("the login's first screen") { walk.view(R.id.sign_in_button) != null }
        walk.tap(R.id.sign_in_button)
        walk.await("the sign-in form") { walk.view(R.id.register_button) != null }
        walk.tap(R.id.register_button)
        walk.await("the restore form") { walk.view(R.id.send_button) != null }
        walk.type(R.id.email_input, "old@example.com")
        walk.tap(R.id.send_button)
        walk.await("the restore dialog") { walk.viewWithText(walk.app.getString(R.string.emailSentMessage, "old@example.com")) != null }
        walk.screenshot("restore-sent")
        walk.tapText(walk.app.getString(R.string.dialogConfirmButton))
        walk.await("the sign-in form again") { walk.view(R.id.register_button) != null }
        walk.tap(R.id.sign_in_button)
        walk.await("the login's first screen") { walk.view(R.id.sign_up_button) != null }
        walk.tap(R.id.sign_up_button)
        walk.await("the sign-up form") { walk.view(R.id.email_input) != null }
        walk.type(R.id.email_input, "new@example.com")
        walk.type(R.id.password_input, "secret123")
        walk.type(R.id.business_name_input, "Corner shop")
        walk.tap(R.id.gdpr_checkbox)
        walk.idle()
        walk.tap(R.id.submit_button)
        val sent = walk.app.getString(R.string.emailSentMessage, "new@example.com")
        walk.await("the e-mail-sent dialog") { walk.viewWithText(sent) != null }
        assertTrue(walk.command("""{"cmd":"isEmailExists","email":"new@example.com"}""")["emailExists"].asBoolean)
        walk.tapText(walk.app.getString(R.string.ok))
        walk.await("the onboarding pages") { walk.view(R.id.next_button) != null }
        walk.screenshot("onboarding")
        while (walk.view(R.id.done_button) == null) walk.tap(R.id.next_button).also { walk.idle(300) }
        walk.tap(R.id.done_button)
        walk.await("the feature choice") { walk.view(R.id.recycler_view) != null && walk.view(R.id.skip_button) != null }
        walk.screenshot("features")
    }
}
