/*
 * Signs bytes with an RSA private key given as XML. decodePrivateKeyFromXml reads the eight CRT
 * values with xmlValue and builds the key, and signData signs with SHA1withRSA. Both return null
 * instead of throwing, and signData also returns null for a null key, so a key that failed to
 * parse shows up as a null signature. xmlValue is protected because the encryption subclass reuses
 * it.
 */
package com.na517.cashier.util.sign;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.RSAPrivateCrtKeySpec;

/**
 * RSA私钥签名：私钥为XML格式（&lt;RSAKeyValue&gt;，含Modulus、Exponent、P、Q、DP、DQ、InverseQ、D，各值为Base64），
 * 签名算法SHA1withRSA
 */
public class RsaHelper {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * 由XML格式的私钥生成PrivateKey，无法解析时返回null
     */
    public static PrivateKey decodePrivateKeyFromXml(String xml) {
        try {
            BigInteger modulus = xmlValue(xml, "Modulus");
            BigInteger publicExponent = xmlValue(xml, "Exponent");
            BigInteger p = xmlValue(xml, "P");
            BigInteger q = xmlValue(xml, "Q");
            BigInteger dp = xmlValue(xml, "DP");
            BigInteger dq = xmlValue(xml, "DQ");
            BigInteger inverseQ = xmlValue(xml, "InverseQ");
            BigInteger d = xmlValue(xml, "D");
            // RSAPrivateCrtKeySpec needs all eight values, so one missing tag gives null.
            if (modulus == null || publicExponent == null || p == null || q == null || dp == null
                    || dq == null || inverseQ == null || d == null) {
                return null;
            }
            // The constructor order differs from the tag order: D comes third, right after the two
            // exponents.
            return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(
                    new RSAPrivateCrtKeySpec(modulus, publicExponent, d, p, q, dp, dq, inverseQ));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用私钥对数据签名，签名失败（如私钥为null）返回null
     */
    public static byte[] signData(byte[] data, PrivateKey privateKey) {
        if (data == null || privateKey == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取XML中标签的Base64值并转为正整数，没有该标签时返回null
     */
    protected static BigInteger xmlValue(String xml, String tag) {
        if (xml == null) {
            return null;
        }
        // The angle brackets are part of the search, so "<P>" does not match inside "<DP>" and
        // "<D>" does not match "<DP>" or "<DQ>". Only the first occurrence of a tag is read.
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        // An opening tag missing, or a closing tag that comes before it, gives null.
        if (start < 0 || end < start) {
            return null;
        }
        // The offset skips the angle brackets and the name: for "Modulus" (7 characters) the value
        // starts at start + 9.
        String value = xml.substring(start + tag.length() + 2, end).trim();
        // Signum 1 reads the bytes as a positive number even when the top bit of the first byte is
        // set.
        return new BigInteger(1, Base64.decode(value, Base64.DEFAULT));
    }
}
