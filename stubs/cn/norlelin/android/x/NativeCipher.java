/*
 * Stand-in for the maker's native cipher library, which can't be had: AES from javax.crypto,
 * with two keys of this stand-in's own, one for each call.
 */
package cn.norlelin.android.x;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NativeCipher {

    public static byte[] encrypt0(byte[] data) {
        return encrypt("stand-in key 0:a", data);
    }

    public static byte[] encrypt1(byte[] data) {
        return encrypt("stand-in key 1:b", data);
    }

    private static byte[] encrypt(String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
