/*
 * Computes an MD5 digest of texts as lowercase hex: Init must run before Update, which feeds texts
 * in order, and asHex ends the digest.
 */
package com.meldevo.m11.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of texts, given out in hexadecimal.
 */
public class MD5
{
    private MessageDigest theDigest;

    public void Init()
    {
        try
        {
            theDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    public void Update(String aText)
    {
        theDigest.update(aText.getBytes());
    }

    public String asHex()
    {
        StringBuffer theHex = new StringBuffer();
        byte[] theHash = theDigest.digest();
        for (int i = 0; i < theHash.length; i++)
            theHex.append(Integer.toHexString((theHash[i] & 0xff) | 0x100).substring(1));
        return theHex.toString();
    }
}
