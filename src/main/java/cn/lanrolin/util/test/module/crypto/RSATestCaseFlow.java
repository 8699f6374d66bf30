/*
 * Checks an RSA round trip. It generates a Key2048 key pair, sets the message and the pair on one
 * cipher, and encrypts. It then replaces the data with the ciphertext on the same object and
 * decrypts, with the key pair kept between the calls.
 */
package cn.lanrolin.util.test.module.crypto;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.crypto.cipher.rsa.RSACipher;
import cn.lanrolin.util.domain.crypto.cipher.rsa.RSAKeyPairType;

import java.security.KeyPair;

import org.junit.Assert;

public class RSATestCaseFlow implements BusinessFlow {

    @Override
    public String name(){
        return "RSA算法测试用例";
    }

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        //原始消息
        String message = "hello,world!";

        //生成密钥对
        KeyPair keyPair = RSACipher.generateKeyPair(RSAKeyPairType.Key2048);
        //创建加密对象
        RSACipher rsaCipher = RSACipher.newCipher().data(message).keyPair(keyPair);

        //RSA加密
        String encryptText = rsaCipher.encrypt();
        //RSA解密
        String plainText = rsaCipher.data(encryptText).decrypt();
        // Only the round trip is asserted, so the ciphertext is never compared with a fixed value.
        Assert.assertEquals(message, plainText);
    }
}
