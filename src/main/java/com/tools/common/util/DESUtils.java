/*
 * Encrypts strings to Base64 text and decrypts them back. Every call builds a fresh Cipher through
 * newCipher, so an instance holds only its immutable key bytes. getInstance hands out one lazily
 * created instance that uses the default key.
 */
package com.tools.common.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密（DES/CBC/PKCS5Padding，密钥取前 8 字节，兼作向量；密文为 Base64 文本）
 *
 */
public class DESUtils {

    /** 本地保存账号、密码所用的密钥 */
    private static final String DEFAULT_KEY = "YOUR_DES_KEY";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private static DESUtils sInstance;

    /**
     * DESKeySpec rejects an array shorter than 8 bytes only when a cipher is built, so encrypt
     * then fails with IllegalStateException, not here.
     */
    private final byte[] mKey;

    public DESUtils(String key) {
        try {
            mKey = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized DESUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DESUtils(DEFAULT_KEY);
        }
        return sInstance;
    }

    /**
     * 加密，返回 Base64 密文
     */
    public String encrypt(String data) throws UnsupportedEncodingException {
        try {
            // PKCS5 padding rounds up to whole 8-byte blocks: 5 UTF-8 bytes give 8 cipher bytes
            // (12 Base64 chars), and exactly 8 bytes give 16.
            return Base64Utils.encode(newCipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密 Base64 密文
     */
    public String decrypt(String data) throws Exception {
        // A wrong key or damaged text surfaces from doFinal as a GeneralSecurityException thrown
        // to the caller.
        return new String(newCipher(Cipher.DECRYPT_MODE).doFinal(Base64Utils.decode(data)), "UTF-8");
    }

    private Cipher newCipher(int mode) throws GeneralSecurityException {
        DESKeySpec keySpec = new DESKeySpec(mKey);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey, new IvParameterSpec(keySpec.getKey()));
        return cipher;
    }
}
