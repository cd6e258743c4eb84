package card.tlv;

import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData;
import com.torlatro.sdk.feature.cardreader.readers.core.tlv.ApplicationNameParser;
import com.torlatro.sdk.io.BuffersKt;

import emv.ApplicationData;
import kotlin.collections.ArraysKt;

import okio.ByteString;

/**
 * Parses offline receipt data to extract EMV transaction details.
 *
 * Offline receipts contain EMV tags:
 * - Tag CF: Payment entry mode
 * - Tag C8: Card verification method
 * - Tag D6: Application data container (nested TLV)
 *   - Tag 84: DF name
 *   - Tag 9F06: Terminal AID
 *   - Tag 4F: AID (Application Identifier)
 *   - Tag 9F11/9F12/50: Application name
 *   - Tag 9B: TSI (Transaction Status Information)
 *   - Tag 95: TVR (Terminal Verification Results)
 *   - Tag D8: Four-digit code
 *   - Tag D7: Single-byte number
 *   - Tag 5F24: Expiry date
 */
public abstract class OfflineReceiptParser {

    /**
     * Parses raw offline receipt bytes and extracts EMV transaction data.
     *
     * @param receiptBytes Raw receipt bytes; a two-byte length at offset 4 is followed by the TLV data
     * @return Parsed OfflineReceiptData
     */
    public static final OfflineReceiptData parseOfflineReceipt(byte[] receiptBytes) {
        // Two-byte big-endian length at offsets 4 and 5, e.g. 0x01 0x2C gives 300; an array
        // shorter than six bytes throws ArrayIndexOutOfBoundsException here.
        int dataLength = (receiptBytes[4] & 0xFF) << 8 |
                receiptBytes[5] & 0xFF;
        // The TLV data starts at offset 6, so it may fill the rest of the array exactly but never
        // run past it.
        if (dataLength > receiptBytes.length - 6) {
            throw new IllegalArgumentException("Receipt data length exceeds buffer size");
        }

        // The reader covers only bytes 6 to 6 + dataLength; any trailing bytes are ignored.
        TlvReader reader = TlvReader.FACTORY.newReader(receiptBytes, 6, dataLength);

        OfflineReceiptData.PaymentEntryMode entryMode = null;
        OfflineReceiptData.CardVerificationMethod verificationMethod = null;
        byte[] applicationDataBytes = null;

        // When a tag repeats, the last occurrence wins; unknown tags are skipped.
        for (TlvElement tlv = reader.next(); tlv != null; tlv = reader.next()) {
            // CF and C8 are read only when they hold exactly one byte; any other size leaves the
            // field null.
            if (tlv.getTagNumber() == 0xCFL && tlv.getSize() == 1) {
                entryMode = parseEntryMode(tlv.getValue());
            } else if (tlv.getTagNumber() == 0xC8L && tlv.getSize() == 1) {
                verificationMethod = parseVerificationMethod(tlv.getValue());
            } else if (tlv.getTagNumber() == 0xD6L) {
                // D6 is kept raw and parsed after the loop, so only the last D6 is decoded.
                applicationDataBytes = tlv.getValue();
            }
        }

        // Without a D6 tag, every application-derived field of the result is null.
        ApplicationData applicationData = applicationDataBytes != null ? parseApplicationData(applicationDataBytes) : null;

        // 256 marks the constructor argument left to its default value
        return new OfflineReceiptData(
                entryMode,
                verificationMethod,
                applicationData != null ? applicationData.getExpiryDate() : null,
                applicationData != null ? applicationData.getAid() : null,
                applicationData != null ? applicationData.getApplicationLabel() : null,
                applicationData != null ? applicationData.getTsi() : null,
                applicationData != null ? applicationData.getTvr() : null,
                applicationData != null ? applicationData.getPinCodeDigits() : null,
                null,
                applicationData != null ? applicationData.getApplicationName() : null,
                256,
                null
        );
    }

    /**
     * Returns null for an empty value or an unknown code; the byte is signed, so 0x80 to 0xFF fall
     * to default.
     */
    public static final OfflineReceiptData.PaymentEntryMode parseEntryMode(byte[] value) {
        Byte first = ArraysKt.getOrNull(value, 0);
        if (first == null) {
            return null;
        }
        switch (first.intValue()) {
            case 0:
                return OfflineReceiptData.PaymentEntryMode.CHIP;
            case 1:
                return OfflineReceiptData.PaymentEntryMode.CONTACTLESS;
            case 2:
                return OfflineReceiptData.PaymentEntryMode.SWIPE;
            default:
                return null;
        }
    }

    /**
     * Codes 1 to 5 map to a method; 0, an empty value or anything else gives null.
     */
    public static final OfflineReceiptData.CardVerificationMethod parseVerificationMethod(byte[] value) {
        Byte first = ArraysKt.getOrNull(value, 0);
        if (first == null) {
            return null;
        }
        switch (first.intValue()) {
            case 1:
                return OfflineReceiptData.CardVerificationMethod.OFFLINE_PIN;
            case 2:
                return OfflineReceiptData.CardVerificationMethod.ONLINE_PIN;
            case 3:
                return OfflineReceiptData.CardVerificationMethod.SIGNATURE;
            case 4:
                return OfflineReceiptData.CardVerificationMethod.NO_CVM;
            case 5:
                return OfflineReceiptData.CardVerificationMethod.ON_DEVICE;
            default:
                return null;
        }
    }

    /**
     * Parses application data (Tag D6) to extract EMV application parameters.
     *
     * @param data Application data bytes from offline receipt
     * @return Parsed ApplicationData with all extracted fields
     */
    public static final ApplicationData parseApplicationData(byte[] data) {
        String aid = null;
        String dfName = null;
        String terminalAid = null;
        byte[] issuerCodeTableIndex = null;
        byte[] applicationPreferredName = null;
        byte[] applicationLabel = null;
        String tsi = null;
        String tvr = null;
        String pinDigitCode = null;
        Integer sequenceNumber = null;
        String expiryDate = null;

        // Mask 6 sets bits 2 and 4, so offset becomes 0 and length becomes data.length; the passed
        // zeros are ignored.
        TlvReader nestedReader = TlvReader.Factory2.createReader(TlvReader.FACTORY, data, 0, 0, 6, null);
        TlvElement currentTag = nestedReader.next();
        // Unknown tags are skipped, and a repeated tag overwrites the earlier value.
        while (currentTag != null) {
            long tag = currentTag.getTagNumber();
            if (tag == 0x9BL) {
                tsi = BuffersKt.toHexString(currentTag.getValue());
            } else if (tag == 0x95L) {
                tvr = BuffersKt.toHexString(currentTag.getValue());
            } else if (tag == 0x84L) {
                dfName = BuffersKt.toHexString(currentTag.getValue());
            } else if (tag == 0x4FL) {
                aid = BuffersKt.toHexString(currentTag.getValue());
            } else if (tag == 0x9F06L) {
                terminalAid = BuffersKt.toHexString(currentTag.getValue());
            } else if (tag == 0x9F11L) {
                issuerCodeTableIndex = currentTag.getValue();
            } else if (tag == 0x9F12L) {
                applicationPreferredName = currentTag.getValue();
            } else if (tag == 0x50L) {
                applicationLabel = currentTag.getValue();
            } else if (tag == 0xD8L) {
                // Only a two-byte value can hold four BCD digits; other sizes leave the code null.
                if (currentTag.getSize() == 2) {
                    pinDigitCode = parseDigitCode(currentTag.getValue());
                }
            } else if (tag == 0xD7L) {
                if (currentTag.getSize() == 1) {
                    Byte first = ArraysKt.getOrNull(currentTag.getValue(), 0);
                    // The byte stays signed, so 0xFF yields -1 rather than 255.
                    sequenceNumber = first != null ? Integer.valueOf(first.byteValue()) : null;
                }
            } else if (tag == 0x5F24L) {
                expiryDate = BuffersKt.toHexString(currentTag.getValue());
            }

            currentTag = nestedReader.next();
        }

        // DF name falls back to 9F06, then to 4F; an empty 84 or 9F06 counts as absent, but 4F is
        // used even if null or empty.
        if (dfName == null || dfName.length() <= 0) {
            if (terminalAid != null && terminalAid.length() > 0) {
                dfName = terminalAid;
            } else {
                dfName = aid;
            }
        }

        String applicationName = ApplicationNameParser.a.d(issuerCodeTableIndex, applicationPreferredName, applicationLabel);

        // Must follow the fallback above, since the card type is taken from the resolved DF name.
        String cardType = CardTypeMatcher.INSTANCE.detectCardType(dfName);

        // 2 marks the second constructor argument as left to its default value
        return new ApplicationData(
                dfName,
                null,
                tsi,
                tvr,
                applicationName,
                pinDigitCode,
                sequenceNumber,
                cardType,
                expiryDate,
                2,
                null
        );
    }

    /**
     * Parses a four-digit code from BCD-encoded bytes.
     * Returns null unless the bytes read as exactly four decimal digits.
     */
    public static final String parseDigitCode(byte[] data) {
        // Each byte becomes two lowercase hex characters, e.g. {0x12, 0x34} gives "1234", while
        // {0x12, 0x3A} fails the digit check.
        String hex = ByteString.of(data, 0, data.length).hex();
        for (int i = 0; i < hex.length(); i++) {
            if (!Character.isDigit(hex.charAt(i))) {
                return null;
            }
        }
        // Only a two-byte input reaches four characters; any other length returns null.
        if (hex.length() == 4) {
            return hex;
        }
        return null;
    }
}
