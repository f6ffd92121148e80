/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if the MD5 algorithm is unavailable.
 */
package com.ixravex.mydolcommunity.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset.
            digest.update(s.getBytes());
            byte[] md5 = digest.digest();
            int len = md5.length;
            final StringBuilder buf = new StringBuilder(len << 1);
            int i = 0;
            while (i < len) {
                // Masking reads each byte as unsigned, high nibble first: 0xAB gives "a" then "b".
                buf.append(Character.forDigit((md5[i] & 0xf0) >> 4, 16));
                buf.append(Character.forDigit(md5[i] & 0x0f, 16));
                i++;
            }
            return buf.toString();
        }
        catch (NoSuchAlgorithmException e) {}

        return null;
    }

}
