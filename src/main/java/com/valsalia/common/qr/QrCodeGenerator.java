/*
 * Turns scanned QR text into one of several payload objects. URLs are tried first: a client-app
 * URL yields a merchant object from its ownerId parameter, and other URLs from the first
 * configured parameter that is followed by digits. Otherwise the text is Base64-decoded,
 * deciphered under the primary key, with extra keys tried only if the cipher throws, and read as
 * JSON whose "t" field picks the subtype. setKeys must run before parse, since both paths read the
 * static keys and parameter names.
 */
package com.valsalia.common.qr;

import android.util.Base64;
import android.util.Patterns;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class QrCodeGenerator implements Serializable {

    /**
     * Primary key, taken from the first ';'-separated entry; decryptPayload always starts with it.
     */
    public static byte[] key;
    public static String[] urlParamNames;
    private static int mode = 1;
    /**
     * Fallback keys tried in order. The list is static, shared by all callers and only ever
     * appended to.
     */
    public static List<byte[]> extraKeys = new ArrayList<>();

    /**
     * Example: "a;b;c" makes "a" the primary key and appends "b" and "c" to extraKeys. Each call
     * appends again without clearing earlier entries. Bytes use the platform default charset.
     */
    public static void setKeys(String keys, String urlParamNameString) {
        String[] arr = keys.split(";");
        key = arr[0].getBytes();

        if (arr.length > 1) {
            for (int i = 1; i < arr.length; i++) {
                extraKeys.add(arr[i].getBytes());
            }
        }

        urlParamNames = urlParamNameString.split(";");
    }

    /**
     * Runs a key schedule in the constructor, and process XORs the input with the generated
     * keystream, so the same call enciphers and deciphers. The state changes with use while the
     * counters restart at each call, so each instance serves one message.
     */
    private static class Rc4Cipher {

        private int[] state;
        private int[] keyBytes;
        private int keyLength;

        public Rc4Cipher(byte[] key) throws Exception {
            // Key lengths outside 1..256 throw, which is what makes decryptWithKeys move on to the
            // next key.
            if (key.length < 1 || key.length > 256) {
                throw new Exception("Key must be between 1 and 256 bytes");
            } else {
                keyLength = key.length;
                state = new int[256];
                keyBytes = new int[256];
                // The key is repeated cyclically to fill all 256 entries.
                for (int i = 0; i < 256; i++) {
                    state[i] = i;
                    keyBytes[i] = key[(i % keyLength)];
                }
                int x = 0;
                for (int i = 0; i < 256; i++) {
                    x = (x + state[i] + keyBytes[i]) % 256;
                    swap(i, x);
                }
            }
        }

        public byte[] process(byte[] input) {
            byte[] output = new byte[input.length];
            int i = 0;
            int x = 0;
            // i steps 1, 2, ... mod 256 and x adds up state values. Each output byte is the input
            // byte XOR state[(state[i] + state[x]) % 256].
            for (int n = 0; n < input.length; n++) {
                i = ++i % 256;
                x = (x + state[i]) % 256;
                swap(i, x);
                int rand_index = (state[i] + state[x]) % 256;
                output[n] = (byte) (input[n] ^ state[rand_index]);
            }
            return output;
        }

        // Swaps two state elements; safe when both indices are equal
        private void swap(int first, int second) {
            int tmp = state[first];
            state[first] = state[second];
            state[second] = tmp;
        }
    }

    /**
     * Skips any non-digits and parses the first run of digits. Example: "=42&page=7" gives 42.
     * Text with no digits, or a digit run too long for a long, gives null.
     */
    private static Long parseLeadingNumber(String url) {
        Matcher matcher = Pattern.compile("[^0-9]*([0-9]+).*").matcher(url);
        if (matcher.matches()) {
            try {
                return Long.parseLong(matcher.group(1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Decodes repeatedly until a pass no longer shortens the string, so "%253D" becomes "%3D" and
     * then "=". It then parses the first digits after the first occurrence of paramName. A
     * malformed escape or a missing parameter gives null.
     */
    public static Long parseIdParam(String url, String paramName) {
        try {
            while (true) {
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                if (decodedUrl.length() == url.length()) {
                    break;
                } else {
                    url = decodedUrl;
                }
            }
            int index = url.indexOf(paramName);
            if (index != -1) {
                return parseLeadingNumber(url.substring(index + paramName.length()));
            }
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    public static QrCodeGenerator parse(final String text) {
        // A client-app URL without a usable ownerId falls through to the payload branch below.
        // Other URLs try each configured parameter in order against the undecoded text, and the
        // first one followed by digits wins; outletId is -1 for merchants built from a URL.
        if (Patterns.WEB_URL.matcher(text).matches()) {
            if (text.contains("com.valsalia.client")) {
                Long oid = parseIdParam(text, "ownerId");
                if (oid != null) {
                    return new QrCodeGeneratorMerchant(-1, oid);
                }
            }
            else {
                for (String param : urlParamNames) {
                    if (text.contains(param)) {
                        Long oid = parseLeadingNumber(text.substring(text.indexOf(param) + param.length()));
                        if (oid != null) {
                            return new QrCodeGeneratorMerchant(-1, oid);
                        }
                    }
                }
            }
        }

        // Unknown "t" values return null, and any exception from Base64, decryption, JSON or a
        // subtype constructor is caught here and also gives null.
        try {
            JSONObject obj = new JSONObject(QrCodeGenerator.decryptPayload(text));
            String type = obj.getString("t");
            if ("my".equals(type)) {
                return new QrCodeGeneratorMy(obj);
            } else if ("gift".equals(type)) {
                return new QrCodeGeneratorGift(obj);
            } else if ("mrch".equals(type)) {
                return new QrCodeGeneratorMerchant(obj);
            } else if ("spromo".equals(type)) {
                return new QrCodeGeneratorSpecialPromo(obj);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64 without padding or line wraps, then decipher, then read the bytes as UTF-8 text.
     */
    private static String decryptPayload(String payload) throws Exception {
        return new String(decryptWithKeys(Base64.decode(payload, Base64.NO_PADDING | Base64.NO_WRAP), key, -1), "UTF-8");
    }

    /**
     * i is the index in extraKeys of the key in use, with -1 for the primary key. With two extra
     * keys, a throw at -1 tries index 0, then index 1, then rethrows. A wrong key of valid length
     * throws nothing here, so its output goes on to the JSON parser instead.
     */
    public static byte[] decryptWithKeys(byte[] input, byte[] key, int i) throws Exception {
        try {
            return new Rc4Cipher(key).process(input);
        } catch (Exception e) {
            if (extraKeys != null && extraKeys.size() > i + 1) {
                return decryptWithKeys(input, extraKeys.get(i + 1), i + 1);
            } else {
                throw e;
            }
        }
    }
}
