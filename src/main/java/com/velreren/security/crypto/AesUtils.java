/*
 * Encrypts and decrypts short texts with AES-128 in CBC mode and PKCS5 padding. encrypt draws a
 * fresh 16-byte iv, puts it in front of the cipher text and Base64-encodes the whole without line
 * breaks. decrypt splits the decoded bytes back at byte 16. Both methods take their key from
 * key(), so text survives only while that key stays the same.
 */
package com.velreren.security.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC of short texts that the app keeps in files of its own: a random iv before the cipher text, both
 * in Base64. A failure gives "".
 */
public class AesUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Takes the first 16 bytes of the SHA-256 of this class's fully qualified name as the key. A
     * rename of the class or its package therefore changes the key, and text stored before the
     * change no longer decrypts.
     */
    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(AesUtils.class.getName().getBytes(UTF8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            // The random iv makes two encryptions of the same text differ. Example: a 5-byte text
            // pads to one 16-byte block, so 16 iv bytes plus 16 cipher bytes make 32 bytes, which
            // Base64 turns into 44 characters.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(UTF8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // Needs the 16-byte iv plus at least one cipher block, so input of 16 bytes or fewer
            // gives "" without trying to decrypt.
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Any exception, such as bad Base64 or bad padding from a different key, ends in the
            // catch below and returns "".
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
        } catch (Exception e) {
            return "";
        }
    }
}
