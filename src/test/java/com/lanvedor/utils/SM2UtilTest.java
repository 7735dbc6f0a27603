package com.lanvedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class SM2UtilTest {

    /**
     * 用服务端下发的公钥加密，服务端用对应私钥（C1C3C2）能解出原文
     */
    @Test
    public void theServersPrivateKeyDecryptsWhatTheHandedOutKeyEncrypted() throws Exception {
        AsymmetricCipherKeyPair pair = generateKeyPair();
        SM2Util.KEY = publicKeyHex(pair);

        String cipher = SM2Util.sm2Encrypt("Good#2024密码");

        assertTrue(cipher, cipher.matches("04[0-9a-f]+"));
        assertEquals("Good#2024密码", decrypt(pair, cipher));
        assertNotEquals("each encryption draws a fresh random", cipher, SM2Util.sm2Encrypt("Good#2024密码"));
    }

    public static AsymmetricCipherKeyPair generateKeyPair() {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH()), new SecureRandom()));
        return generator.generateKeyPair();
    }

    public static String publicKeyHex(AsymmetricCipherKeyPair pair) {
        return Hex.toHexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
    }

    public static String decrypt(AsymmetricCipherKeyPair pair, String cipherHex) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, pair.getPrivate());
        byte[] cipher = Hex.decode(cipherHex);
        return new String(engine.processBlock(cipher, 0, cipher.length), StandardCharsets.UTF_8);
    }
}
