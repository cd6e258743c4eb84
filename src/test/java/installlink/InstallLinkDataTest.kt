package installlink

import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallLinkDataTest {

    @Test
    fun readsTargetAndPromoCodeFromTheLinkArguments() {
        val args = """{"target_url":"pos://install?src=ad","extras":{"deeplink_context":{"promo_code":"SPRING"}}}"""
        val link = InstallLinkData.fromResponse(JSONObject().put("applink_args", args))!!

        assertEquals("pos://install?src=ad", link.getLinkUri().toString())
        assertEquals("SPRING", link.getPromoCode())
    }

    @Test
    fun noLinkWithoutArgumentsOrWithoutTheSdk() {
        assertNull(InstallLinkData.fromResponse(JSONObject()))
        var answered = false
        InstallLinkData.fetch(RuntimeEnvironment.getApplication()) { answered = it == null }
        assertEquals(true, answered)
    }
}
