/*
 * Decodes encoded string constants through one shared StringDecoder using a fixed key.
 */
package app.hook;

import app.codec.StringDecoder;

public final class CipherStrings {
    public static final StringDecoder cipher = new StringDecoder();

    public static String decrypt(String ciphertext) {
        return cipher.decode(ciphertext, "HondaMasterCn");
    }
}
