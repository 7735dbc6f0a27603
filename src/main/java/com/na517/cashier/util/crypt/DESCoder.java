/*
 * Encrypts and decrypts strings for local storage. The text is encoded as UTF-8 and run through a
 * cipher built on every call from the fixed key; the resulting bytes are Base64 encoded, and
 * decryption reverses these steps. Both methods return null and empty strings unchanged and return
 * null on any failure, so callers cannot tell a failed call from a null input.
 */
package com.na517.cashier.util.crypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（DES/ECB/PKCS5Padding，密文为Base64），用于本地加密存储预支付信息、微信id等
 */
public class DESCoder {

    private static final String KEY_ALGORITHM = "DES";
    private static final String CIPHER_ALGORITHM = "DES/ECB/PKCS5Padding";
    /** 本地存储加密的8字节密钥 */
    private static final byte[] KEY = "cashier!".getBytes(StandardCharsets.UTF_8);

    /**
     * 加密，返回Base64密文；null或空串原样返回，失败返回null
     */
    public String ebotongEncrypto(String data) {
        if (data == null || data.length() == 0) {
            return data;
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP output has no line breaks, and the DEFAULT decoder used for decryption also
            // accepts wrapped input.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密Base64密文；null或空串原样返回，失败返回null
     */
    public String ebotongDecrypto(String data) {
        if (data == null || data.length() == 0) {
            return data;
        }
        try {
            // A wrong key or a damaged ciphertext throws inside the try, for example as a padding
            // error, and the method returns null.
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A fresh Cipher is built on each call, so no cipher state is shared between calls or threads.
     */
    private Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
