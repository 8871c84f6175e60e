/*
 * Decrypts Base64 text with AES, using the raw bytes of a string as the key. decrypt turns the
 * decrypted bytes into UTF-8 text.
 */
package com.zenleno.mcpemod.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UrlBuilder {
    private byte[] keyBytes;
    Cipher cipher;
    private SecretKeySpec keySpec;

    /**
     * Uses the bytes of the given string as the AES key.
     */
    public UrlBuilder(String key) throws IllegalArgumentException {
        keySpec = null;
        cipher = null;
        keyBytes = null;

        // getBytes uses the platform default charset. AES accepts only 16-, 24- or 32-byte keys,
        // so any other length makes init throw, and that is caught below.
        keyBytes = key.getBytes();

    }

    /**
     * Decrypts a Base64-encoded AES ciphertext.
     * @return String
     */
    public String decrypt(String url) {

        byte[] res = decryptBytes(url);

        return new String(res, Charset.forName("UTF-8"));
    }

    protected byte[] decryptBytes(String tmp) {
        byte[] plaintext = null;

        try {
            // Cipher and key spec are rebuilt on every call. Plain "AES" leaves mode and padding
            // to the provider's defaults.
            cipher = Cipher.getInstance("AES");
            keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            plaintext = cipher.doFinal(Base64.decode(tmp.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            // On any failure, such as bad Base64, a wrong key length or bad padding, the trace is
            // printed and null is returned. decrypt then passes that null to new String.
            e.printStackTrace();
        }

        return plaintext;
    }
}
