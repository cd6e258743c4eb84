/*
 * Gathers device facts from Android's Build values and the device.DeviceInfo helper, and encrypts
 * strings with an RSA public key passed in as Base64 text. It exposes both through the domain
 * DeviceInfo interface. The locale's language is read once at construction and mapped to a
 * three-letter code through the companion table; appVersion and osVersion return these two values.
 * Both encrypting methods parse the stored key again on each call, use PKCS#1 v1.5 RSA and return
 * Base64 without line breaks. One hashes the input with SHA-1 first; the other encrypts the input
 * bytes as they are.
 */
package com.valsalia.data.service

import android.content.Context
import android.os.Build
import android.util.Base64
import device.DeviceInfo
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import javax.crypto.Cipher

class DeviceInfoEncryptor(private val context: Context, serverPEM: String) :
    com.valsalia.domain.service.DeviceInfo {
    /**
     * Computed by the device.DeviceInfo helper on first access and cached for the life of this
     * object.
     */
    override val deviceId: String by lazy { DeviceInfo.deviceId(context) }
    /**
     * Read from the helper on every access, whereas language0 below is fixed when the object is
     * built.
     */
    override val locale: Locale
        get() = DeviceInfo.locale(context)
    /**
     * Built once on first access. startsWith is case-sensitive, so manufacturer "acme" with model
     * "acme X1" gives "Acme X1", and with model "X1" it gives "Acme X1" by joining the two with a
     * space.
     */
    override val deviceName: String by lazy {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        if (model.startsWith(manufacturer)) {
            // Only a lowercase first character is title-cased; other first characters and an empty
            // string are left as they are.
            model.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        } else {
            manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } + " " + model
        }
    }
    /**
     * Backing value for isTablet, initialised to false; nothing in this class assigns it.
     */
    private var isTablet0: Boolean = false

    override fun isTablet() = isTablet0


    /**
     * Captured once at construction, so later locale changes do not reach appVersion or osVersion.
     */
    private val language0: String = DeviceInfo.locale(context).language

    // ISO 639-2 code of the language, English when unknown.
    private val osVersion0: String = ISO_LANGUAGE_CODES[language0] ?: "eng"
    /**
     * Returns the two-letter language code taken from the locale, for example "fr".
     */
    override val appVersion: String
        get() = language0
    /**
     * Returns the mapped three-letter code, for example "fr" gives "fra", and a language missing
     * from the table gives "eng".
     */
    override val osVersion: String
        get() = osVersion0


    /**
     * Kept as raw text and decoded on each encryption call, so a malformed key fails only when a
     * method is called.
     */
    private val serverPem: String = serverPEM
    /**
     * The password goes to a SHA-1 digest (20 bytes), then Base64 (28 characters), then RSA
     * encryption, then Base64 again. The output length depends only on the key size; a 2048-bit
     * key gives 256 bytes, which is 344 characters.
     */
    override fun formatDeviceLabel(password: String): String {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-1")
        digest.reset()
        digest.update(password.toByteArray(Charset.forName("UTF-8")))
        val sbytes = digest.digest()
        // NO_WRAP keeps the 28-character string free of newline characters, so the encrypted bytes
        // depend only on the digest.
        val string = Base64.encode(sbytes, Base64.NO_WRAP).toString(Charsets.UTF_8)

        // The key must be the Base64 of an X.509 SubjectPublicKeyInfo encoding; otherwise decoding
        // or generatePublic throws.
        val publicKeySpec = X509EncodedKeySpec(Base64.decode(serverPem, Base64.DEFAULT))
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKey = keyFactory.generatePublic(publicKeySpec)
        // PKCS#1 v1.5 padding adds random bytes, so encrypting the same input twice gives
        // different ciphertexts.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        // The Base64 text is ASCII, so this is 28 bytes, well under the padding limit of the
        // modulus size minus 11 bytes.
        val encryptedBytes = cipher.doFinal(string.toByteArray(Charsets.UTF_8))
        return Base64.encode(encryptedBytes, Base64.NO_WRAP).toString(Charsets.UTF_8)
    }

    /**
     * Encrypts the password's UTF-8 bytes directly, with no hashing. With PKCS#1 v1.5 the input
     * may be at most the modulus size minus 11 bytes, for example 245 bytes for a 2048-bit key.
     * Longer input, counting multi-byte characters at their encoded length, makes doFinal throw.
     */
    override fun formatLocaleLabel(password: String): String {
        val publicKeySpec = X509EncodedKeySpec(Base64.decode(serverPem, Base64.DEFAULT))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKey = keyFactory.generatePublic(publicKeySpec)
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        // NO_WRAP yields one unbroken Base64 line, so the result can be sent as a single field.
        return Base64.encode(
            cipher.doFinal(password.toByteArray(Charset.forName("UTF-8"))),
            Base64.NO_WRAP
        ).toString(
            Charsets.UTF_8
        )
    }

    private companion object {
        /**
         * Maps two-letter language codes to three-letter codes and is used only to build
         * osVersion0. The keys include the legacy forms "iw", "ji" and "in", which
         * Locale.getLanguage returns for Hebrew, Yiddish and Indonesian on older Java runtimes.
         */
        val ISO_LANGUAGE_CODES: Map<String, String> =
            mapOf(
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
}
