/*
 * Turns a string into its MD5 digest written as lowercase hex, two characters per byte, so any
 * input gives a 32-character result.
 */
package com.telralor.android.download;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的 MD5 摘要（32 位小写十六进制）。
 */
public class MD5 {

    public static String getMD5(String text) {
        try {
            // Encodes as UTF-8 before hashing so the digest does not depend on the platform
            // default charset; a null text throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as two hex digits, e.g. -1 becomes
                // ff, and %02x keeps a leading zero, e.g. 10 becomes 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must support MD5, so this branch is turned into an unchecked
            // exception instead of a checked one on the signature.
            throw new IllegalStateException(e);
        }
    }
}
