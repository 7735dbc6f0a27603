/*
 * Generates RSA key pairs for tests, exports the public half as an RSAKeyValue XML string with
 * Base64 modulus and exponent, and decrypts Base64 ciphertext with the private half using PKCS#1
 * v1.5 padding. A test can hand xmlPublic's output to code that encrypts, then read the result
 * back through decrypt with the same pair's private key.
 */
package com.na517.cashier;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/** RSA keys for the tests, made and used with the JDK alone. */
final class TestKeys {

    static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** The public key as &lt;RSAKeyValue&gt; XML. */
    static String xmlPublic(KeyPair keys) {
        RSAPublicKey k = (RSAPublicKey) keys.getPublic();
        return "<RSAKeyValue>" + tag("Modulus", k.getModulus()) + tag("Exponent", k.getPublicExponent())
                + "</RSAKeyValue>";
    }

    static String decrypt(PrivateKey key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static String tag(String name, BigInteger value) {
        byte[] bytes = value.toByteArray();
        // BigInteger.toByteArray is two's complement, so a value with its top bit set gains a
        // leading zero sign byte. Stripping it leaves the plain unsigned big-endian bytes: a
        // 1024-bit modulus comes out as 129 bytes and is cut to 128. The length check keeps a lone
        // zero byte intact.
        if (bytes.length > 1 && bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return "<" + name + ">" + Base64.getEncoder().encodeToString(bytes) + "</" + name + ">";
    }
}
