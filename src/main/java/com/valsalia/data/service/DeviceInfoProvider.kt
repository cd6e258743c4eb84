/*
 * Reports device and locale details and RSA-encrypts strings for the server. Language codes are
 * read once at construction from device.DeviceInfo.locale, and the three-letter code is looked up
 * in the table below with "eng" as fallback. The device id and device name are computed on first
 * request and then cached. hashValue and encryptValue both encrypt with the public key decoded
 * from serverPEM on every call, and hashValue first replaces its input with a Base64 SHA-1 digest.
 * All outputs are Base64 without line breaks.
 */
package com.valsalia.data.service

import android.content.Context
import android.os.Build
import android.util.Base64
import com.valsalia.domain.service.DeviceInfo
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import javax.crypto.Cipher
import kotlin.text.Charsets

class DeviceInfoProvider(
        private val context: Context,
        private val serverPEM: String
) : DeviceInfo {

    /**
     * The table is shared by all instances and matched by exact key, so only the lowercase codes
     * listed map. Hebrew, Yiddish and Indonesian are keyed only under iw, ji and in, so a locale
     * reporting he, yi or id gets the fallback.
     */
    companion object {
        // Two-letter language codes mapped to three-letter ones
        private val ISO_LANGUAGE_CODES = mapOf(
                "bh" to "bih",
                "hu" to "hun",
                "zh" to "zho",
                "iw" to "heb",
                "fj" to "fij",
                "fi" to "fin",
                "ho" to "hmo",
                "mo" to "mol",
                "tk" to "tuk",
                "ba" to "bak",
                "bi" to "bis",
                "mn" to "mon",
                "os" to "oss",
                "bm" to "bam",
                "ps" to "pus",
                "tr" to "tur",
                "vi" to "vie",
                "br" to "bre",
                "fr" to "fra",
                "hz" to "her",
                "oc" to "oci",
                "de" to "deu",
                "fo" to "fao",
                "ss" to "ssw",
                "fa" to "fas",
                "te" to "tel",
                "gd" to "gla",
                "yo" to "yor",
                "jv" to "jav",
                "ga" to "gle",
                "nv" to "nav",
                "gl" to "glg",
                "na" to "nau",
                "eo" to "epo",
                "ik" to "ipk",
                "fy" to "fry",
                "gv" to "glv",
                "sk" to "slk",
                "ay" to "aym",
                "my" to "mya",
                "kj" to "kua",
                "wa" to "wln",
                "nr" to "nbl",
                "sl" to "slv",
                "gu" to "guj",
                "tw" to "twi",
                "ii" to "iii",
                "ku" to "kur",
                "se" to "sme",
                "pl" to "pol",
                "az" to "aze",
                "su" to "sun",
                "cs" to "ces",
                "ar" to "ara",
                "pt" to "por",
                "to" to "ton",
                "ug" to "uig",
                "aa" to "aar",
                "sm" to "smo",
                "ji" to "yid",
                "mh" to "mah",
                "an" to "arg",
                "tl" to "tgl",
                "ml" to "mal",
                "tg" to "tgk",
                "uz" to "uzb",
                "mr" to "mar",
                "mi" to "mri",
                "ur" to "urd",
                "nl" to "nld",
                "sn" to "sna",
                "sd" to "snd",
                "ab" to "abk",
                "th" to "tha",
                "nd" to "nde",
                "hy" to "hye",
                "ak" to "aka",
                "ig" to "ibo",
                "bg" to "bul",
                "ng" to "ndo",
                "as" to "asm",
                "ms" to "msa",
                "ff" to "ful",
                "sw" to "swa",
                "xh" to "xho",
                "sv" to "swe",
                "is" to "isl",
                "co" to "cos",
                "et" to "est",
                "kw" to "cor",
                "mk" to "mkd",
                "be" to "bel",
                "kv" to "kom",
                "bn" to "ben",
                "rn" to "run",
                "kg" to "kon",
                "hi" to "hin",
                "ko" to "kor",
                "da" to "dan",
                "dv" to "div",
                "ln" to "lin",
                "so" to "som",
                "zu" to "zul",
                "li" to "lim",
                "ru" to "rus",
                "iu" to "iku",
                "wo" to "wol",
                "lt" to "lit",
                "it" to "ita",
                "dz" to "dzo",
                "ne" to "nep",
                "st" to "sot",
                "ht" to "hat",
                "ty" to "tah",
                "lo" to "lao",
                "pa" to "pan",
                "ti" to "tir",
                "ch" to "cha",
                "ha" to "hau",
                "uk" to "ukr",
                "la" to "lat",
                "ve" to "ven",
                "lv" to "lav",
                "ce" to "che",
                "ta" to "tam",
                "ie" to "ile",
                "el" to "ell",
                "es" to "spa",
                "tt" to "tat",
                "mg" to "mlg",
                "hr" to "hrv",
                "nn" to "nno",
                "cv" to "chv",
                "cu" to "chu",
                "km" to "khm",
                "mt" to "mlt",
                "io" to "ido",
                "bo" to "bod",
                "cy" to "cym",
                "am" to "amh",
                "nb" to "nob",
                "qu" to "que",
                "eu" to "eus",
                "bs" to "bos",
                "rm" to "roh",
                "sq" to "sqi",
                "ki" to "kik",
                "av" to "ava",
                "tn" to "tsn",
                "no" to "nor",
                "ro" to "ron",
                "ae" to "ave",
                "rw" to "kin",
                "ts" to "tso",
                "vo" to "vol",
                "ky" to "kir",
                "ca" to "cat",
                "cr" to "cre",
                "kl" to "kal",
                "sg" to "sag",
                "kn" to "kan",
                "si" to "sin",
                "ks" to "kas",
                "ia" to "ina",
                "in" to "ind",
                "kr" to "kau",
                "en" to "eng",
                "ka" to "kat",
                "sa" to "san",
                "gn" to "grn",
                "sc" to "srd",
                "kk" to "kaz",
                "or" to "ori",
                "ja" to "jpn",
                "om" to "orm",
                "af" to "afr",
                "pi" to "pli",
                "oj" to "oji",
                "sr" to "srp",
                "ee" to "ewe",
                "za" to "zha",
                "lb" to "ltz",
                "ny" to "nya",
                "lu" to "lub",
                "lg" to "lug"
        )
    }

    /**
     * Starts false; isTablet reports its current value.
     */
    private var ready: Boolean = false

    /**
     * Computed on the first getDeviceId call and reused afterwards; Kotlin's default lazy is
     * synchronized, so concurrent first calls compute it only once.
     */
    private val deviceIdLazy: Lazy<String> = lazy { device.DeviceInfo.deviceId(context) }

    // Manufacturer and model, capitalized, without repeating the manufacturer
    private val deviceNameLazy: Lazy<String> = lazy {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The prefix check is case-sensitive. Example: manufacturer "abc" with model "abc 10"
        // gives "Abc 10"; manufacturer "abc" with model "Z5" gives "Abc Z5".
        if (model.startsWith(manufacturer)) {
            model.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        } else {
            manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } + " " + model
        }
    }

    /**
     * Captured once at construction, so a later locale change does not reach this value or the
     * three-letter code, unlike getLocale.
     */
    private val languageCode: String = device.DeviceInfo.locale(context).language
    /**
     * serialNumber calls getSerialNumber, which returns languageCode; this works because
     * languageCode is declared, and so initialized, above this line. If the order were swapped,
     * the lookup would not see the language code and would fall back to "eng". Example: "fr" gives
     * "fra"; a code not in the table gives "eng".
     */
    private val iso3LanguageCode: String = ISO_LANGUAGE_CODES[serialNumber] ?: "eng"

    /**
     * Returns the language code captured at construction.
     */
    override fun getSerialNumber(): String {
        return languageCode
    }

    /**
     * Returns the three-letter code from the construction-time lookup.
     */
    override fun getModelName(): String {
        return iso3LanguageCode
    }

    override fun isTablet(): Boolean {
        return ready
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 (20 bytes) and Base64-encodes the digest to 28 ASCII
     * characters. It then encrypts those characters' UTF-8 bytes with RSA and returns the
     * ciphertext as Base64. PKCS#1 v1.5 padding is randomized, so the same password gives a
     * different result on each call. The output length depends only on the key size: a 2048-bit
     * key gives 256 bytes, or 344 Base64 characters.
     */
    override fun hashValue(password: String): String {
        val valueHashSHA: MessageDigest = MessageDigest.getInstance("SHA-1")
        valueHashSHA.reset()
        valueHashSHA.update(password.toByteArray(Charset.forName("UTF-8")))

        val input64 = Base64.encode(valueHashSHA.digest(), Base64.NO_WRAP)
        val input64str = String(input64, Charsets.UTF_8)

        val cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val keyFactory = KeyFactory.getInstance("RSA")
        // serverPEM must be Base64 of a DER X.509 SubjectPublicKeyInfo. Malformed Base64 makes
        // decode throw IllegalArgumentException, and other bytes make generatePublic throw
        // InvalidKeySpecException. The key is decoded again on every call.
        val keyDecoded = Base64.decode(serverPEM, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyDecoded)
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(keySpec))

        // The 28-byte input is well under the PKCS#1 limit of the key's byte length minus 11.
        val cipherValue = cipher.doFinal(input64str.toByteArray(Charsets.UTF_8))

        val cipherValue64 = Base64.encode(cipherValue, Base64.NO_WRAP)

        val cipherOutput = String(cipherValue64, Charsets.UTF_8)

        return cipherOutput
    }

    /**
     * Gives the same RSA encryption and Base64 output as hashValue, but on the raw UTF-8 bytes
     * with no hashing, so results also differ per call.
     */
    override fun encryptValue(password: String): String {
        val keyDecoded = Base64.decode(serverPEM, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyDecoded)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val keyFactory = KeyFactory.getInstance("RSA")
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(keySpec))

        // Input longer than the key's byte length minus 11 is rejected: with a 2048-bit key, more
        // than 245 UTF-8 bytes makes doFinal throw.
        val cipherValue = cipher.doFinal(password.toByteArray(Charsets.UTF_8))

        val cipherValue64 = Base64.encode(cipherValue, Base64.NO_WRAP)

        val cipherOutput = String(cipherValue64, Charsets.UTF_8)

        return cipherOutput
    }

    override fun getDeviceId(): String = deviceIdLazy.value

    override fun getDeviceName(): String = deviceNameLazy.value

    /**
     * Reads the locale on every call instead of using the values captured at construction.
     */
    override fun getLocale(): Locale = device.DeviceInfo.locale(context)
}
