/*
 * Models a protobuf message with no declared fields, together with the Wire adapter that
 * serializes it. Its only state is unknownFields. Decode gathers every tag into it and encode
 * writes it back verbatim. The builder, copy and equality all carry it, so bytes from a wider
 * schema survive a round trip until redact drops them.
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
 * Response message for cancel collect payment method operation.
 */
public class TtpCancelCollectPaymentMethodResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCancelCollectPaymentMethodResponse, TtpCancelCollectPaymentMethodResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Seeds the builder with the unknown bytes, so newBuilder().build() returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Only unknownFields can differ, so an instance holding any unrecognised field is not equal to
   * an empty one.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCancelCollectPaymentMethodResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "TtpCancelCollectPaymentMethodResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpCancelCollectPaymentMethodResponse = TtpCancelCollectPaymentMethodResponse(unknownFields)

  public class Builder : Message.Builder<TtpCancelCollectPaymentMethodResponse, Builder>() {
    override fun build(): TtpCancelCollectPaymentMethodResponse =
        TtpCancelCollectPaymentMethodResponse(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<TtpCancelCollectPaymentMethodResponse> = object :
        ProtoAdapter<TtpCancelCollectPaymentMethodResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCancelCollectPaymentMethodResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCancelCollectPaymentMethodResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // Must agree with encode, since writers use it to size the length prefix: an empty instance
      // is 0 bytes, and one holding a 3-byte unknown field is 3.
      override fun encodedSize(value: TtpCancelCollectPaymentMethodResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: TtpCancelCollectPaymentMethodResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TtpCancelCollectPaymentMethodResponse)
          {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is declared, so forEachTag sends each one to readUnknownField and returns what it
      // kept; an empty payload gives an empty instance.
      override fun decode(reader: ProtoReader): TtpCancelCollectPaymentMethodResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpCancelCollectPaymentMethodResponse(
          unknownFields = unknownFields
        )
      }

      // Clears every unknown byte, leaving a message equal to a new default instance.
      override fun redact(value: TtpCancelCollectPaymentMethodResponse):
          TtpCancelCollectPaymentMethodResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
