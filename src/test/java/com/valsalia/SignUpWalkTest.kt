package com.valsalia

import com.torlatro.sdk.SdkProcessState
import org.junit.After
import org.junit.AfterClass
import android.view.View
import android.widget.ImageView
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryFragment
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the start: an owner restoring the password is told the e-mail the mail went to; a new owner signs up with the
 * single form, the backend has the account, and the onboarding pages and the feature choice follow. With the remote
 * config's sign-up form set to LONG, sign-up goes through the account, business and country steps instead.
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
        // The country's field (above the country's name) says what it takes.
        assertEquals("Country", (walk.view(R.id.country_field) as TextView).hint.toString())
        // Its list's Back reads its word, and goes back to the form.
        walk.tap(R.id.country_field)
        val countries = walk.screen(LoginSelectCountryFragment::class.java)
        walk.idle()
        walk.screenshot("signup-country-list", countries.requireView().rootView)
        walk.assertWorded("the country list", countries.requireView())
        // Its rows read the country's name alone (the tick read the placeholder word "Select check").
        assertTrue(walk.texts().toString(), "Select check" !in walk.texts())
        countries.requireView().findViewById<View>(R.id.back_button)!!.performClick()
        walk.await("the sign-up form again") { !countries.isResumed && walk.view(R.id.email_input) != null }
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
        // The pages fill the room above the buttons, each with its title; only Done ends them (Finish is not shown).
        walk.await("the first page") { walk.viewWithText(walk.app.getString(R.string.onboarding_pos_title)) != null }
        assertTrue(walk.view(R.id.pager)!!.height > walk.view(R.id.next_button)!!.height * 3)
        assertTrue(walk.view(R.id.done_button) == null && walk.view(R.id.finish_button) == null)
        // Each page's picture (loaded in the background) shows between its title and its text.
        val pager = walk.view(R.id.pager) as ViewPager2
        val pages = pager.getChildAt(0) as RecyclerView
        fun pictured(page: Int) = walk.await("page $page's picture") {
            (0 until pages.childCount).map { pages.getChildAt(it).findViewById<ImageView>(R.id.icon_image)!! }.all { it.drawable != null && it.height > 0 }
        }.also { walk.screenshot("onboarding-$page") }
        pictured(1)
        while (walk.view(R.id.done_button) == null) walk.tap(R.id.next_button).also { walk.idle(300); pictured(pager.currentItem + 1) }
        walk.tap(R.id.done_button)
        walk.await("the feature choice") { walk.view(R.id.recycler_view) != null && walk.view(R.id.skip_button) != null }
        listOf(R.id.next_button, R.id.skip_button).forEach { assertTrue(walk.view(it)!!.height > 0) }
        assertTrue("the switches read no placeholder word", "Enable switch" !in walk.texts())
        walk.screenshot("features")
    }

    @Test
    fun withTheLongFormANewOwnerSignsUpStepByStep() {
        BackendServer.blockCountry("ad")
        System.setProperty("remoteconfig.signup_form_type", "long")
        try {
            val walk = UserWalk()
            walk.start()
            walk.await("the login's first screen") { walk.view(R.id.sign_up_button) != null }
            walk.tap(R.id.sign_up_button)
            // Account: empty fields and a bad e-mail are refused, the step stays.
            walk.await("the account step") { walk.view(R.id.formEmailField) != null }
            fun error(layout: Int) = (walk.view(layout) as TextInputLayout).error?.toString().orEmpty()
            walk.tap(R.id.formButton)
            walk.await("the empty fields refused") { error(R.id.formEmailLayout) == walk.app.getString(R.string.requiredField) }
            assertEquals(walk.app.getString(R.string.requiredField), error(R.id.formPasswordLayout))
            walk.type(R.id.formEmailField, "steps-at-example")
            walk.type(R.id.formPasswordField, "secret123")
            walk.type(R.id.formNameField, "Ann")
            walk.type(R.id.formAddressField, "Lee")
            walk.type(R.id.formPhoneField, "07700900123")
            walk.tap(R.id.formButton)
            walk.await("the bad e-mail refused") { error(R.id.formEmailLayout) == walk.app.getString(R.string.invalidEmail) }
            walk.screenshot("signup-account")
            walk.type(R.id.formEmailField, "steps@example.com")
            walk.tap(R.id.formButton)
            // Business: an empty name is refused.
            walk.await("the business step") { walk.view(R.id.name_input) != null }
            walk.idle()
            walk.tap(R.id.next_button)
            walk.await("the empty name refused") { error(R.id.name_input_layout) == walk.app.getString(R.string.FIELD_REQUIRED) }
            walk.type(R.id.name_input, "Step shop")
            walk.tap(R.id.business_type_spinner)
            walk.await("the business types") { walk.shown(walk.app.getString(R.string.business_type_bar)) != null }
            walk.pick("signup-business-types", walk.app.getString(R.string.business_type_bar)) // read on their rows
            walk.await("Bar chosen") { walk.viewWithText(walk.app.getString(R.string.business_type_bar)) != null }
            walk.tap(R.id.gdpr_check_box)
            walk.screenshot("signup-business")
            // Country: a country the service does not serve is refused; another one is taken.
            fun pick(country: String) {
                walk.tap(R.id.country_button)
                walk.await("the country list") { walk.view(R.id.search_list) != null }
                val list = walk.view(R.id.search_list) as RecyclerView
                walk.await("the countries' room") { list.height > list.rootView.height / 2 }
                walk.await("$country listed") { walk.row(country, list) != null || list.scrollBy(0, 150).let { false } }
                walk.row(country, list)!!.performClick()
                walk.await("$country on the business step") { (walk.view(R.id.country_name_view) as? TextView)?.text == country }
            }
            pick("Andorra")
            walk.await("Andorra refused") { walk.view(R.id.service_unavailable_view) != null }
            assertFalse(walk.view(R.id.next_button)!!.isEnabled)
            walk.tap(R.id.country_button)
            walk.await("the country list") { walk.view(R.id.search_list) != null }
            walk.await("the countries") { (walk.view(R.id.search_list) as RecyclerView).childCount > 3 }
            walk.idle()
            walk.screenshot("signup-country", walk.view(R.id.search_list)!!.rootView)
            walk.tap(R.id.header_button)
            walk.await("the business step again") { walk.view(R.id.name_input) != null }
            pick("United Kingdom")
            walk.await("the country taken") { walk.view(R.id.service_unavailable_view) == null && walk.view(R.id.next_button)!!.isEnabled }
            walk.tap(R.id.next_button)
            walk.await("the e-mail confirmation") { walk.viewWithText(walk.app.getString(R.string.ok)) != null }
            val owner = walk.command("""{"cmd":"isEmailExists","email":"steps@example.com"}""")
            assertTrue(owner.toString(), owner["emailExists"].asBoolean)
            walk.tapText(walk.app.getString(R.string.ok))
            walk.await("the onboarding pages") { walk.view(R.id.pager) != null }
        } finally {
            System.clearProperty("remoteconfig.signup_form_type")
        }
    }
}
