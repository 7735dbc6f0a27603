/*
 * Encrypts strings with an RSA public key. The key comes either from an XML modulus and exponent,
 * read with the inherited xmlValue, or from Base64 X.509 bytes. encryptDataFromStr encrypts the
 * UTF-8 bytes with PKCS#1 padding and Base64 encodes the result without line breaks. Every step
 * returns null instead of throwing, so a key that failed to decode gives a null key and then a
 * null ciphertext.
 */
package com.na517.cashier.util.crypt;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密：公钥可为XML格式（&lt;RSAKeyValue&gt;&lt;Modulus/&gt;&lt;Exponent/&gt;&lt;/RSAKeyValue&gt;，
 * 各值为Base64）或Base64编码的X.509格式，加密采用RSA/ECB/PKCS1Padding，结果为Base64；
 * 读取XML中的值沿用 com.na517.cashier.util.sign.RsaHelper（私钥签名）
 */
public class RsaHelper extends com.na517.cashier.util.sign.RsaHelper {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 由XML格式的公钥生成PublicKey，无法解析时返回null
     */
    public static PublicKey decodePublicKeyFromXml(String xml) {
        try {
            // xmlValue finds tags by plain text search; a missing tag gives null, and this method
            // then returns null.
            BigInteger modulus = xmlValue(xml, "Modulus");
            BigInteger exponent = xmlValue(xml, "Exponent");
            if (modulus == null || exponent == null) {
                return null;
            }
            return KeyFactory.getInstance(KEY_ALGORITHM)
                    .generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由Base64编码的X.509公钥生成PublicKey，无法解析时返回null
     */
    public static PublicKey decodePublicKey(String key) {
        try {
            // Malformed Base64 or key bytes throw inside the try, and the method returns null.
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            return KeyFactory.getInstance(KEY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用公钥加密字符串（UTF-8），返回Base64密文；加密失败返回null
     */
    public static String encryptDataFromStr(String data, PublicKey publicKey) {
        if (data == null || publicKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding takes at most the key size in bytes minus 11: 117 bytes for a
            // 1024-bit key. Longer input throws, and the method returns null.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Base64Helper here is the class in this package, which inherits the no-wrap encode.
            return Base64Helper.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
