/*
 * Tests the RSA encrypt and decrypt service flows. A fresh 1024-bit key pair encrypts text with
 * the public key and decrypts it with the private key. Each side gets its own RSACipherOption as
 * instance data and returns text under "string". A second test checks that each flow refuses an
 * option with no key.
 */
package cn.lanrolin.util.module.crypto.cipher.rsa.service;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.util.module.crypto.cipher.rsa.domain.RSACipherOption;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Assert;
import org.junit.Test;

public class RSAServiceFlowTest {

    @Test
    public void encryptThenDecrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        RSACipherOption option = new RSACipherOption();
        option.publicKey = keyPair.getPublic();
        option.data = "明文abc";
        String encrypted = QuickFlowBuilder.startFlow(new RSAEncryptServiceFlow()).putInstanceData(option).execute().getData("string");
        Assert.assertNotEquals("明文abc", encrypted);
        // A new option holds only the private key and the ciphertext, so decryption works from the
        // private key alone.
        option = new RSACipherOption();
        option.privateKey = keyPair.getPrivate();
        option.data = encrypted;
        String decrypted = QuickFlowBuilder.startFlow(new RSADecryptServiceFlow()).putInstanceData(option).execute().getData("string");
        Assert.assertEquals("明文abc", decrypted);
    }

    @Test
    public void missingKeyIsRefused() {
        RSACipherOption option = new RSACipherOption();
        // Only data is set and both keys stay null. The same option therefore fails encryption for
        // the missing public key and decryption for the missing private key.
        option.data = "abc";
        try {
            QuickFlowBuilder.startFlow(new RSAEncryptServiceFlow()).putInstanceData(option).execute();
            Assert.fail();
        } catch (QuickFlowRuntimeException e) {
            // The key check's exception is the direct cause of the flow's wrapping exception, so
            // its message is read there.
            Assert.assertEquals("RSA算法公钥不能为空", e.getCause().getMessage());
        }
        try {
            QuickFlowBuilder.startFlow(new RSADecryptServiceFlow()).putInstanceData(option).execute();
            Assert.fail();
        } catch (QuickFlowRuntimeException e) {
            Assert.assertEquals("RSA算法私钥不能为空", e.getCause().getMessage());
        }
    }
}
