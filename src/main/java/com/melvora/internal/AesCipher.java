/*
 * Turns a hex string back into bytes and derives a 128-bit AES key by seeding a SHA1PRNG generator
 * with the key string's bytes. It then decrypts with the default AES transformation and returns
 * the plaintext as a String. Both getBytes and new String use the platform default charset.
 */
package com.melvora.internal;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of hex-encoded data with a key derived from a seed.
 */
public class AesCipher
{
    public static String decrypt(String key, String hexCipher) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException
    {
        // deriveKey runs before hexToBytes because arguments are evaluated left to right. A bad
        // hex pair still raises NumberFormatException, but only after the key is made.
        byte[] plain = decryptBytes(deriveKey(key.getBytes()), hexToBytes(hexCipher));
        return new String(plain);
    }

    private static byte[] hexToBytes(String hex)
    {
        int length = hex.length();

        byte[] buffer = new byte[length / 2];

        // a trailing odd character is ignored
        for (int i = 0; i < length - 1; i += 2)
        {
            // Example: "0aff" gives length 4 and a 2-byte buffer. "0a" parses to 10, and "ff"
            // parses to 255, which the byte cast stores as -1.
            buffer[i / 2] = (byte) Integer.valueOf(hex.substring(i, i + 2),
                    16).intValue();
        }

        return buffer;
    }

    private static byte[] deriveKey(byte[] seed)
            throws NoSuchAlgorithmException, NoSuchProviderException
    {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        // Seeding before init means the key generator draws its bytes after the seed is in place.
        // A missing "Crypto" provider throws NoSuchProviderException at getInstance.
        secureRandom.setSeed(seed);
        keyGenerator.init(128, secureRandom);

        SecretKey secretKey = keyGenerator.generateKey();

        return secretKey.getEncoded();
    }

    private static byte[] decryptBytes(byte[] rawKey, byte[] encrypted) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException
    {
        SecretKey secretKey = new SecretKeySpec(rawKey, "AES");
        Cipher cipherObj = Cipher.getInstance("AES");
        cipherObj.init(Cipher.DECRYPT_MODE, secretKey);

        return cipherObj.doFinal(encrypted);
    }

}
