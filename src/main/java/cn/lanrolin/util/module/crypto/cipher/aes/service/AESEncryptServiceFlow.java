/*
 * Encrypts the text in the AESCipherOption from the context and returns Base64 ciphertext under
 * "string". It first runs CheckAESCipherOption, which stores the Cipher and SecretKeySpec read
 * back here. It then initialises the cipher for encryption with the given IV, or lets the cipher
 * make its own.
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

/**AES加密*/
public class AESEncryptServiceFlow implements BusinessFlow{

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new CheckAESCipherOption());
        AESCipherOption aesCipherOption = flowContext.checkInstanceData(AESCipherOption.class);
        // These lookups depend on the check flow above having stored both objects in this same
        // context.
        Cipher cipher = flowContext.checkInstanceData(Cipher.class);
        SecretKeySpec keySpec = flowContext.checkInstanceData(SecretKeySpec.class);
        if(null==aesCipherOption.data||aesCipherOption.data.isEmpty()){
            flowContext.broken("明文内容为空");
        }

        if(null==aesCipherOption.iv){
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // A mode that needs an IV makes up a random one. It is handed back in the option, so
            // that the text can be decrypted.
            if(null!=cipher.getIV()){
                // The generated IV is written into the option object itself, so the caller reads
                // it from there and not from the return data.
                aesCipherOption.iv = Base64.getEncoder().encodeToString(cipher.getIV());
            }
        }else{
            byte[] ivBytes = Base64.getDecoder().decode(aesCipherOption.iv);
            // GCM takes its IV only in a GCMParameterSpec, with a 128 bit tag
            AlgorithmParameterSpec ivParameterSpec = "GCM".equalsIgnoreCase(aesCipherOption.mode)?new GCMParameterSpec(128, ivBytes, 0, 16):new IvParameterSpec(ivBytes, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
        }

        // 加密数据
        byte[] encryptedBytes = cipher.doFinal(aesCipherOption.data.getBytes(StandardCharsets.UTF_8));
        // 使用Base64编码加密后的数据
        String encryptedText = Base64.getEncoder().encodeToString(encryptedBytes);
        flowContext.putReturnData("string",encryptedText);
    }

    @Override
    public String name() {
        return "AES加密服务流程";
    }
}
