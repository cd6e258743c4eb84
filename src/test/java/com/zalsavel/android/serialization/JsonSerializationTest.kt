package com.zalsavel.android.serialization

import com.zalsavel.android.auth.dto.ClientInfo
import com.zalsavel.android.auth.dto.KeyInSettingsDto
import com.zalsavel.android.net.JsonBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's request bodies and account settings go through its own JSON mapping. */
@RunWith(RobolectricTestRunner::class)
class JsonSerializationTest {

    @Test
    fun requestBodiesUseTheWireNamesAndSettingsAreReadBack() {
        val info = ClientInfo("Pixel", "P7", "Android", "de_DE", "phone", "14", "1.0", "de", "id-1")
        val body = JsonBody.JsonBodyBuilder().apply { value = info }.build()
        val sent = JSONObject(body.inputStream.readBytes().decodeToString())
        assertEquals("Pixel", sent.getString("DEVICE_NAME"))
        assertEquals("id-1", sent.getString("UNIQUE_DEVICE_ID"))
        assertEquals(9, sent.length())

        val settings = JsonDeserializer.create().deserialize(
            """{"enabled":true,"checkoutEnabled":false,"eopStatus":"ACTIVE","unknown":1}""",
            KeyInSettingsDto::class
        )
        assertEquals(KeyInSettingsDto(true, false, null, "ACTIVE"), settings)

        val written = JSONObject(JsonSerializer.serializeToString(settings))
        assertFalse(written.has("activated"))
        assertEquals("ACTIVE", written.getString("eopStatus"))
    }
}
