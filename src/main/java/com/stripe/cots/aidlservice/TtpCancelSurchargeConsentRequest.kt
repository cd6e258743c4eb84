/*
 * Represents a request message that carries no fields, along with its Wire codec. Any unrecognised
 * fields that arrive are held in unknownFields, which decode fills and both encode paths emit
 * unchanged. Equals and hashCode compare those bytes, the builder and copy pass them along, and
 * redact empties them.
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
 * Request to cancel the surcharge consent prompt.
 * Carries no fields.
 */
public class TtpCancelSurchargeConsentRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCancelSurchargeConsentRequest, TtpCancelSurchargeConsentRequest.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCancelSurchargeConsentRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashes the same bytes that equals compares, so equal instances get equal hashes; an empty
   * instance hashes as ByteString.EMPTY does.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints only the type name and empty braces; unknown bytes never appear, whatever their length.
   */
  override fun toString(): String = "TtpCancelSurchargeConsentRequest{}"

  /**
   * With no argument this returns a new instance holding the same unknown bytes, equal to the
   * original.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields):
      TtpCancelSurchargeConsentRequest = TtpCancelSurchargeConsentRequest(unknownFields)

  public class Builder : Message.Builder<TtpCancelSurchargeConsentRequest, Builder>() {
    override fun build(): TtpCancelSurchargeConsentRequest =
        TtpCancelSurchargeConsentRequest(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * Codec passed to the Message base class; LENGTH_DELIMITED is the wire type of any embedded
     * message, and the type URL identifies this message when it is packed into an Any.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TtpCancelSurchargeConsentRequest> = object :
        ProtoAdapter<TtpCancelSurchargeConsentRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCancelSurchargeConsentRequest::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCancelSurchargeConsentRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      override fun encodedSize(value: TtpCancelSurchargeConsentRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: TtpCancelSurchargeConsentRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Writes the same bytes as the forward writer; since the message is a single chunk,
      // back-to-front writing yields identical output.
      override fun encode(writer: ReverseProtoWriter, value: TtpCancelSurchargeConsentRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TtpCancelSurchargeConsentRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpCancelSurchargeConsentRequest(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: TtpCancelSurchargeConsentRequest):
          TtpCancelSurchargeConsentRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
