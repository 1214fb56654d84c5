package com.meldevo.m11.util;

/**
 * Base64 encoding of the login and storage texts (no encryption).
 */
public class Base64
{
    public static char[] encode(byte[] aData)
    {
        return java.util.Base64.getEncoder().encodeToString(aData).toCharArray();
    }

    public static byte[] decode(char[] aData)
    {
        return java.util.Base64.getDecoder().decode(new String(aData));
    }
}
