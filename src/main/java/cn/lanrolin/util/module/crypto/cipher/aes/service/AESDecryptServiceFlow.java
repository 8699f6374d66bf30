/*
 * Decrypts Base64 ciphertext from the AESCipherOption in the context and returns the UTF-8 text
 * under "string". It first runs CheckAESCipherOption, which stores the Cipher and SecretKeySpec
 * read back here. It then initialises the cipher for decryption with the key, plus the IV when one
 * is given.
 */
package cn.lanrolin.util.module.crypto.cipher.aes.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.crypto.cipher.aes.domain.AESCipherOption;
import cn.lanrolin.util.module.crypto.cipher.aes.flow.CheckAESCipherOption;

import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**AES解密*/
public class AESDecryptServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new CheckAESCipherOption());
        AESCipherOption aesCipherOption = flowContext.checkInstanceData(AESCipherOption.class);
        // These lookups depend on the check flow above having stored both objects in this same
        // context.
        Cipher cipher = flowContext.checkInstanceData(Cipher.class);
        SecretKeySpec keySpec = flowContext.checkInstanceData(SecretKeySpec.class);
        if(null==aesCipherOption.data||aesCipherOption.data.isEmpty()){
            flowContext.broken("密文内容为空");
        }
        // With no IV, init uses only the key, so the option's IV must match the one used to
        // encrypt.
        if(null==aesCipherOption.iv){
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }else{
            byte[] ivBytes = Base64.getDecoder().decode(aesCipherOption.iv);
            // GCM takes its IV only in a GCMParameterSpec, with a 128 bit tag
            AlgorithmParameterSpec ivParameterSpec = "GCM".equalsIgnoreCase(aesCipherOption.mode)?new GCMParameterSpec(128, ivBytes, 0, 16):new IvParameterSpec(ivBytes, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        }

        //解码Base64编码的密文
        byte[] encryptedBytes = Base64.getDecoder().decode(aesCipherOption.data);
        //解密数据
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        // The plain text is taken to be UTF-8, as AESEncryptServiceFlow encodes it.
        String decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
        flowContext.putReturnData("string",decryptedText);
    }

    @Override
    public String name() {
        return "AES解密服务流程";
    }
}
