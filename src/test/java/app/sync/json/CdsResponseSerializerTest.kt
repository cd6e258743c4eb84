package app.sync.json

import com.valsalia.domain.cds.CDSProtocol
import org.junit.Assert.assertEquals
import org.junit.Test

/** Answers the POS sends to the customer display for its requests (applied tips, client e-mail). */
class CdsResponseSerializerTest {

    @Test
    fun answersNameTheRequestedCommandAndTheResult() {
        val ok = CdsResponseSerializer.serialize(CDSProtocol.Response.Ok(CDSProtocol.Request.ApplyTips(150, requestId = 7)))
        assertEquals("ok", ok["result"].asString)
        assertEquals("applyTips", ok["cmd"].asString)

        val denied = CdsResponseSerializer.serialize(
            CDSProtocol.Response.ErrorResponse(
                CDSProtocol.ErrorStatus.ACCESS_DENIED,
                CDSProtocol.Request.UpdateClient("anna@example.com", requestId = 8),
            )
        )
        assertEquals("access_denied", denied["result"].asString)
        assertEquals("updateClient", denied["cmd"].asString)
    }
}
