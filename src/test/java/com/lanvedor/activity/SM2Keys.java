/*
 * Test-only SM2 helper. It generates a key pair on the sm2p256v1 curve, exposes the public point
 * as hex for the gateway to publish, and decrypts hex ciphertext in C1C3C2 order with the private
 * key. The pair returned by generateKeyPair must be passed to both other methods.
 */
package com.lanvedor.activity;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 本地网关的SM2密钥：下发的公钥（十六进制），用私钥（C1C3C2）解开客户端加密的密码
 */
final class SM2Keys {

    private SM2Keys() {
    }

    static AsymmetricCipherKeyPair generateKeyPair() {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH()), new SecureRandom()));
        return generator.generateKeyPair();
    }

    static String publicKeyHex(AsymmetricCipherKeyPair pair) {
        // getEncoded(false) gives the uncompressed point: a 0x04 prefix followed by X and Y. That
        // is 65 bytes, or 130 hex characters.
        return Hex.toHexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
    }

    static String decrypt(AsymmetricCipherKeyPair pair, String cipherHex) throws Exception {
        // The mode must match the ciphertext layout. Ciphertext in C1C2C3 order would fail the
        // engine's hash check.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // false selects decryption with the private key.
        engine.init(false, pair.getPrivate());
        byte[] cipher = Hex.decode(cipherHex);
        return new String(engine.processBlock(cipher, 0, cipher.length), StandardCharsets.UTF_8);
    }
}
