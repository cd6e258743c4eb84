/*
 * Holds a response message with no declared fields and the Wire adapter that converts it to and
 * from bytes. Everything it carries lives in unknownFields, so decode, both encoders, equality,
 * copy, the builder and redact all revolve around that single ByteString.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Response to cancelling the surcharge consent prompt.
 */
public class TtpCancelSurchargeConsentResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCancelSurchargeConsentResponse, TtpCancelSurchargeConsentResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Hands the unknown bytes to a fresh builder; without this, rebuilding would lose fields from a
   * wider schema.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Checks identity first, then type, then the unknown bytes; with no declared fields, nothing
   * else can tell two instances apart.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCancelSurchargeConsentResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "TtpCancelSurchargeConsentResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpCancelSurchargeConsentResponse = TtpCancelSurchargeConsentResponse(unknownFields)

  /**
   * buildUnknownFields returns the bytes added through addUnknownFields, or ByteString.EMPTY when
   * none were added.
   */
  public class Builder : Message.Builder<TtpCancelSurchargeConsentResponse, Builder>() {
    override fun build(): TtpCancelSurchargeConsentResponse =
        TtpCancelSurchargeConsentResponse(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<TtpCancelSurchargeConsentResponse> = object :
        ProtoAdapter<TtpCancelSurchargeConsentResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCancelSurchargeConsentResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCancelSurchargeConsentResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // Returns the unknown-byte count directly, with no tag or length overhead of its own: a
      // message holding 5 unknown bytes reports 5.
      override fun encodedSize(value: TtpCancelSurchargeConsentResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: TtpCancelSurchargeConsentResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TtpCancelSurchargeConsentResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // Reads until the end of this message; every tag counts as unknown and is buffered, so any
      // field present, whatever its number or wire type, lands in unknownFields.
      override fun decode(reader: ProtoReader): TtpCancelSurchargeConsentResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpCancelSurchargeConsentResponse(
          unknownFields = unknownFields
        )
      }

      // Strips the unknown bytes as well, since their contents cannot be classified; the result
      // encodes to 0 bytes.
      override fun redact(value: TtpCancelSurchargeConsentResponse):
          TtpCancelSurchargeConsentResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
