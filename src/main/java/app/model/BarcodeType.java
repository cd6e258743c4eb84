/*
 * Identifies a scanned code's symbology or NFC tag type by an integer id and keeps a display name
 * derived from it, with optional flags and status and conversion to and from JSON. The constructor
 * computes the name once through nameOf, which tries the symbology array by index, then the NFC
 * map, then a fallback. of() leaves status null, while fromJson and ofWithStatus set it, and
 * equals and hashCode compare all four fields.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;

public final class BarcodeType implements JsonSerializable {

    /**
     * An entry's position is its type id: index 0 is "None Specified", 2 is "Aztec", and the last,
     * 47, is "Han Xin".
     */
    private static final String[] SYMBOLOGY_NAMES = {
        "None Specified",
        "Australia Post",
        "Aztec",
        "Bookland Ean",
        "British Post",
        "Canada Post",
        "Chinese 2of5",
        "Codabar",
        "Codablock A",
        "Codablock F",
        "Code 11",
        "Code 39",
        "Code 39 Extended",
        "Code 39 Trioptic",
        "Code 93",
        "Code 128",
        "Data Matrix",
        "Dutch Post",
        "EAN 8",
        "EAN 13",
        "EAN 128",
        "EAN 128 Irregular",
        "EAN UCC Composite AB",
        "EAN UCC Composite C",
        "GS1 Databar",
        "GS1 Databar Limited",
        "GS1 Databar Expanded",
        "Interleaved 2of5",
        "ISBT 128",
        "Japan Post",
        "Matrix 2of5",
        "Maxicode",
        "MSI",
        "PDF 417",
        "PDF 417 Micro",
        "Planet",
        "Plessey",
        "Postnet",
        "QR Code",
        "Standard 2of5",
        "Telepen",
        "TLC 39",
        "UPC A",
        "UPC E0",
        "UPC E1",
        "USPS Intelligent Mail",
        "Direct Part Marking",
        "Han Xin",
    };

    /**
     * Raw map with Integer keys; nameOf boxes the int id, so nameOf(256) matches key 256. The map
     * is public and mutable, so entries added elsewhere change the names of instances built
     * afterwards.
     */
    public final static Map NFC_TAG_NAMES = new HashMap();
    
    static {
        NFC_TAG_NAMES.put(256, "ISO 14443 type A (at least level 3)");
        NFC_TAG_NAMES.put(257, "ISO 14443 type B (at least level 3)");
        NFC_TAG_NAMES.put(258, "Felica");
        NFC_TAG_NAMES.put(259, "ISO 15693");
        NFC_TAG_NAMES.put(260, "NXP ICODE1");
        NFC_TAG_NAMES.put(261, "Inside Secure PicoTag");
        NFC_TAG_NAMES.put(262, "Innovision Topaz/Jewel");
        NFC_TAG_NAMES.put(263, "Thinfilm NFC Barcode");
        NFC_TAG_NAMES.put(264, "ST MicroElectronics SR family");
        NFC_TAG_NAMES.put(265, "ASK CTS256B or CTS512B");
        NFC_TAG_NAMES.put(266, "NFC Forum");
        NFC_TAG_NAMES.put(267, "Innovatron Radio Protocol");
    }

    public final int typeId;
    public final Integer flags;
    public final String name;
    public final Integer status;

    private BarcodeType(int typeId, Integer status) {
        this.typeId = typeId;
        // No constructor takes flags, so it is null in every instance.
        this.flags = null;
        this.name = nameOf(typeId);
        this.status = status;
    }

    // Looks up symbology names first, then NFC tag names, else "Unknown".
    static String nameOf(int typeId) {
        String name;
        // A negative or too-large id throws ArrayIndexOutOfBoundsException, which is caught so the
        // NFC map is tried next; for example, 48 misses both tables and becomes "Unknown".
        try {
            name = SYMBOLOGY_NAMES[typeId];
        } catch (IndexOutOfBoundsException ignored) {
            name = null;
        }
        if (name == null) {
            name = (String) NFC_TAG_NAMES.get(typeId);
        }
        if (name == null) {
            name = "Unknown";
        }
        return name;
    }

    public static BarcodeType fromJson(JSONObject json) throws JSONException {
        int typeId = json.getInt("id");
        json.optInt("flags");
        // optInt returns 0 when "status" is absent, so instances parsed from JSON always carry a
        // non-null status.
        int status = json.optInt("status");
        return BarcodeType.ofWithStatus(typeId, status);
    }

    @Override
    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("id", typeId);
        json.put("flags", flags);
        json.put("name", name);
        json.put("status", status);
        return json;
    }

    /**
     * Status stays null here, so of(5) and ofWithStatus(5, 0) are not equal.
     */
    public static BarcodeType of(int typeId) {
        return new BarcodeType(typeId, null);
    }

    public static BarcodeType ofWithStatus(int typeId, int status) {
        return new BarcodeType(typeId, status);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final BarcodeType o = (BarcodeType) other;
        if (typeId != o.typeId) {
            return false;
        }
        if (!Objects.equals(flags, o.flags)) {
            return false;
        }
        if (!name.equals(o.name)) {
            return false;
        }
        return Objects.equals(status, o.status);
    }

    @Override
    public int hashCode() {
        int result = typeId;
        result = 31 * result + (flags != null ? flags.hashCode() : 0);
        result = 31 * result + name.hashCode();
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }
}
