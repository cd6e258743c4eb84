/*
 * Maps PaymentType.Method to and from a JSON string that holds only its server name.
 */
package codec

import com.valsalia.domain.PaymentType

internal class PaymentMethodAdapter : com.google.gson.JsonDeserializer<PaymentType.Method>,
    com.google.gson.JsonSerializer<PaymentType.Method> {

    override fun deserialize(
        json: com.google.gson.JsonElement,
        typeOfT: java.lang.reflect.Type,
        context: com.google.gson.JsonDeserializationContext?
    ): PaymentType.Method {
        // The JSON does not record a connection type, so every method that is read back gets
        // NOT_DETERMINED_YET.
        return PaymentType.Method.fromServerName(
            json.asString,
            PaymentType.Method.ConnectionType.NOT_DETERMINED_YET
        )
    }

    override fun serialize(
        src: PaymentType.Method?,
        typeOfSrc: java.lang.reflect.Type?,
        context: com.google.gson.JsonSerializationContext?
    ): com.google.gson.JsonElement {
        // If the method or its name is null, OTHER's server name is written, so serialization
        // always produces a string.
        val name = src?.name?.serverName ?: PaymentType.Method.Name.OTHER.serverName
        return com.google.gson.JsonPrimitive(name)
    }
}
