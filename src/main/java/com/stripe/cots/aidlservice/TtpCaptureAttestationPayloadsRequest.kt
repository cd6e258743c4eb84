/*
 * Defines a request message that declares no fields, together with its Wire adapter. The adapter's
 * decode stores every incoming field as raw unknown bytes, encodedSize and both encode overloads
 * reproduce those bytes exactly, and redact clears them. The class's builder, copy, equals and
 * hashCode each work on that one ByteString.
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
 * Request to capture attestation payloads.
 */
public class TtpCaptureAttestationPayloadsRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCaptureAttestationPayloadsRequest, TtpCaptureAttestationPayloadsRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the unknown bytes in, so a builder round trip preserves them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCaptureAttestationPayloadsRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns constant text that ignores unknownFields, so two unequal instances can print
   * identically.
   */
  override fun toString(): String = "TtpCaptureAttestationPayloadsRequest{}"

  /**
   * Passing ByteString.EMPTY gives a plain empty request; the default keeps every unknown byte.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpCaptureAttestationPayloadsRequest = TtpCaptureAttestationPayloadsRequest(unknownFields)

  public class Builder : Message.Builder<TtpCaptureAttestationPayloadsRequest, Builder>() {
    override fun build(): TtpCaptureAttestationPayloadsRequest =
        TtpCaptureAttestationPayloadsRequest(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * A single shared adapter that the constructor hands to Message; the type URL is how an Any
     * names this message.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TtpCaptureAttestationPayloadsRequest> = object :
        ProtoAdapter<TtpCaptureAttestationPayloadsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCaptureAttestationPayloadsRequest::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCaptureAttestationPayloadsRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      override fun encodedSize(value: TtpCaptureAttestationPayloadsRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      // Emits the kept bytes untouched; an empty instance writes nothing, so its encoded form is
      // zero bytes long.
      override fun encode(writer: ProtoWriter, value: TtpCaptureAttestationPayloadsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TtpCaptureAttestationPayloadsRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag consumes tags until the message ends and returns the unknown fields it
      // buffered; the when has only an else branch, so no tag is decoded into a property.
      override fun decode(reader: ProtoReader): TtpCaptureAttestationPayloadsRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpCaptureAttestationPayloadsRequest(
          unknownFields = unknownFields
        )
      }

      // Returns a copy without unknown bytes, which encodes to an empty payload.
      override fun redact(value: TtpCaptureAttestationPayloadsRequest):
          TtpCaptureAttestationPayloadsRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
