/*
 * Encrypts or decrypts a string with AES, choosing the direction by the context value "mode".
 * "encrypt" reads "secretKey" and "plainText", and "decrypt" reads "secretKey" and "encryptText".
 * The key is the raw UTF-8 bytes of the secret string, not Base64. The cipher uses the default
 * mode and padding for "AES" with no IV. Ciphertext travels as Base64, and both directions put
 * their result under the return key "string".
 */
package cn.lanrolin.util.module.crypto.cipher.aes.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**AES对称加密工作流*/
public class AESFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String mode = flowContext.checkData("mode",String.class);
        // A mode other than "encrypt" or "decrypt" matches no case, so nothing runs and no return
        // data is set.
        switch(mode){
            case "encrypt":{
                encrypt(flowContext);
            }break;
            case "decrypt":{
                decrypt(flowContext);
            }break;
        }
    }

    @Override
    public String name() {
        return "AES算法加解密";
    }

    /**加密工作*/
    private void encrypt(FlowContext flowContext) throws Exception {
        String secretKey = flowContext.checkData("secretKey", String.class);
        String plainText = flowContext.checkData("plainText", String.class);

        // 创建AES加密算法
        Cipher cipher = Cipher.getInstance("AES");
        // 设置AES加密的密钥
        SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
        // Init rejects a key whose UTF-8 byte count is not 16, 24 or 32. For example, a
        // 16-character ASCII string gives a 16 byte key, while 16 Chinese characters give 48 bytes
        // and fail.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        // 加密数据
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // 使用Base64编码加密后的数据
        String encryptedText = Base64.getEncoder().encodeToString(encryptedBytes);
        flowContext.putReturnData("string",encryptedText);
    }

    /**解密工作*/
    private void decrypt(FlowContext flowContext) throws Exception {
        String secretKey = flowContext.checkData("secretKey", String.class);
        String encryptText = flowContext.checkData("encryptText", String.class);

        // 创建AES解密算法
        Cipher cipher = Cipher.getInstance("AES");
        // 设置AES解密的密钥
        SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
        // The key must be built the same way as in encrypt, from the UTF-8 bytes of the same
        // string, or doFinal will not recover the text.
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // 解码Base64编码的密文
        byte[] encryptedBytes = Base64.getDecoder().decode(encryptText);
        // 解密数据
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

        // The decrypted bytes are read as UTF-8, matching the encoding encrypt applied to the
        // plain text.
        String decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
        flowContext.putReturnData("string",decryptedText);
    }
}
