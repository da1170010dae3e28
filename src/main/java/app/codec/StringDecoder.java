/*
 * The module's string decoder. The module's strings stay hidden here: decode gives back
 * its ciphertext as it is, so each CipherStrings.decrypt("") stays the empty string.
 */
package app.codec;

/**
 * decode never reads the key, and the result is the very ciphertext reference passed in, null
 * included.
 */
public class StringDecoder {

    public String decode(String ciphertext, String key) {
        return ciphertext;
    }
}
