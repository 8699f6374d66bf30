/*
 * Round-trips text through the AES encrypt and decrypt service flows for several combinations of
 * mode, padding and IV. It also runs the wrapping AESFlow in both directions and checks the errors
 * for a wrong-length or missing key. Options travel as an AESCipherOption given to the flow as
 * instance data, and results come back under "string". In the service flows, keys and IVs are
 * Base64 encoded.
 */
package cn.lanrolin.util.module.crypto.cipher.aes.service;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.crypto.cipher.aes.domain.AESCipherOption;
import cn.lanrolin.util.module.crypto.cipher.aes.flow.AESFlow;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.Assert;
import org.junit.Test;

public class AESServiceFlowTest {
    /**
     * Sixteen ASCII bytes make a 128-bit key, which is then Base64 encoded for the option.
     */
    private static final String KEY = Base64.getEncoder().encodeToString("0123456789abcdef".getBytes(StandardCharsets.UTF_8));

    @Test
    public void encryptThenDecryptWithAndWithoutIv() {
        String iv = Base64.getEncoder().encodeToString("fedcba9876543210".getBytes(StandardCharsets.UTF_8));
        // Each row holds mode, padding and IV in that order. The first row leaves mode and IV
        // null, and the last leaves only the IV null.
        for (String[] modePaddingIv : new String[][]{{null, "NoPadding", null}, {"CBC", "PKCS5Padding", iv}, {"GCM", "NoPadding", iv}, {"CBC", "PKCS5Padding", null}}) {
            AESCipherOption encryptOption = option(KEY, modePaddingIv, "明文abc");
            String encrypted = run(new AESEncryptServiceFlow(), encryptOption);
            Assert.assertNotEquals("明文abc", encrypted);
            // Without an IV of its own, CBC takes a random one, which the option hands back.
            modePaddingIv[2] = encryptOption.iv;
            Assert.assertEquals("明文abc", run(new AESDecryptServiceFlow(), option(KEY, modePaddingIv, encrypted)));
        }
    }

    @Test
    public void aesFlowEncryptsThenDecrypts() {
        // Unlike the service flows, AESFlow is given the key as the plain 16-character string. The
        // direction comes from "mode", and plain and encrypted text use separate keys.
        String encrypted = QuickFlowBuilder.startFlow(new AESFlow()).putCurrentCompositeFlowData("mode", "encrypt")
                .putCurrentCompositeFlowData("secretKey", "0123456789abcdef").putCurrentCompositeFlowData("plainText", "abc")
                .execute().getData("string");
        String decrypted = QuickFlowBuilder.startFlow(new AESFlow()).putCurrentCompositeFlowData("mode", "decrypt")
                .putCurrentCompositeFlowData("secretKey", "0123456789abcdef").putCurrentCompositeFlowData("encryptText", encrypted)
                .execute().getData("string");
        Assert.assertEquals("abc", decrypted);
    }

    @Test
    public void keyOfWrongLengthOrMissingIsRefused() {
        // Ten zero bytes decode to a 10-byte key, which is not one of the sizes 16, 24 or 32 named
        // in the expected message.
        String shortKey = Base64.getEncoder().encodeToString(new byte[10]);
        String[][] keyMessages = {{shortKey, "AES密钥长度的值不合法!当前值:[10],允许值列表:[16, 24, 32]"}, {null, "AES算法加密密钥不能为空"}};
        for (String[] keyMessage : keyMessages) {
            try {
                // new String[3] leaves mode, padding and IV null, so only the key decides the
                // outcome.
                run(new AESEncryptServiceFlow(), option(keyMessage[0], new String[3], "abc"));
                Assert.fail();
            } catch (QuickFlowRuntimeException e) {
                // The root cause is compared rather than the direct cause, so every wrapping layer
                // is skipped.
                Throwable cause = ExceptionUtils.getRootCause(e);
                Assert.assertTrue(cause instanceof IllegalArgumentException);
                Assert.assertEquals(keyMessage[1], cause.getMessage());
            }
        }
    }

    /**
     * Copies the three-element row into the option fields in the order mode, padding, IV.
     */
    private static AESCipherOption option(String key, String[] modePaddingIv, String data) {
        AESCipherOption option = new AESCipherOption();
        option.secretKey = key;
        option.mode = modePaddingIv[0];
        option.padding = modePaddingIv[1];
        option.iv = modePaddingIv[2];
        option.data = data;
        return option;
    }

    private static String run(BusinessFlow flow, AESCipherOption option) {
        return QuickFlowBuilder.startFlow(flow).putInstanceData(option).execute().getData("string");
    }
}
