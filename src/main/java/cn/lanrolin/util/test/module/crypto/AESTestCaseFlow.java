/*
 * Checks an AES round trip in CBC mode. A random IV and a Key192 secret key are generated, and one
 * cipher object is set up with mode, IV and PKCS5 padding. It encrypts the message, then takes the
 * ciphertext as its new data on the same object and decrypts it.
 */
package cn.lanrolin.util.test.module.crypto;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.crypto.cipher.aes.AESCipher;
import cn.lanrolin.util.domain.crypto.cipher.aes.AESPaddingType;
import cn.lanrolin.util.domain.crypto.cipher.aes.AESSecretKeyType;

import org.junit.Assert;

public class AESTestCaseFlow implements BusinessFlow {

    @Override
    public String name(){
        return "AES算法测试用例";
    }

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        //原始消息
        String message = "hello,world!";
        //AES模式
        String mode = "CBC";
        //向量
        String iv = AESCipher.generateRandomIV();
        //密钥
        String secretKey = AESCipher.generateSecretKey(AESSecretKeyType.Key192);
        //创建加密对象
        AESCipher aesCipher = AESCipher.newCipher(secretKey).mode(mode).iv(iv).padding(AESPaddingType.PKCS5Padding.padding);
        //AES加密
        String encryptText = aesCipher.data(message).encrypt();
        //AES解密
        String plainText = aesCipher.data(encryptText).decrypt();
        // The test holds no fixed ciphertext, since the IV is new on each run. It passes only if
        // decrypting with the same key, IV and padding gives back the exact original text.
        Assert.assertEquals(message, plainText);
    }
}
