package com.na517.cashier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.sign.RsaHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier's signing and password encryption against the JDK. */
@RunWith(RobolectricTestRunner.class)
public class CashierCryptTest {

    @Test
    public void signatureWithXmlPrivateKeyEqualsJdkSha1WithRsa() throws Exception {
        KeyPair keys = TestKeys.rsa();
        byte[] data = "a=1&b=2&total_money=100.00".getBytes(StandardCharsets.UTF_8);

        Signature jdk = Signature.getInstance("SHA1withRSA");
        jdk.initSign(keys.getPrivate());
        jdk.update(data);

        assertArrayEquals(jdk.sign(),
                RsaHelper.signData(data, RsaHelper.decodePrivateKeyFromXml(TestKeys.xmlPrivate(keys))));
    }

    @Test
    public void passwordEncryptedWithX509PublicKeyOpensWithPrivateKey() throws Exception {
        KeyPair keys = TestKeys.rsa();
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        String encrypted = EncryptPasswordUtils.getEncryptPasswordNew2(publicKey, "135790");

        assertEquals("135790", TestKeys.decrypt(keys.getPrivate(), encrypted));
    }
}
