/** Stand-in for the maker's library com.wayong.utils (not served): password encryption. */
package com.wayong.utils.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /** DESede/ECB/PKCS5Padding keyed with the first 24 bytes of key (UTF-8). */
    public static byte[] threeDesECBEncode(String data, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** Standard Base64 without line breaks. */
    public static String base64Encoder(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
