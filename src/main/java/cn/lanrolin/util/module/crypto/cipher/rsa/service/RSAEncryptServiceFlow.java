/*
 * Encrypts the text in the RSACipherOption from the context with its public key, and returns
 * Base64 ciphertext under "string". Only the public key is checked and used, while the private key
 * field is ignored.
 */
package cn.lanrolin.util.module.crypto.cipher.rsa.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.InstanceCheck;
import cn.lanrolin.util.module.crypto.cipher.rsa.domain.RSACipherOption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**RSA加密代码片段*/
public class RSAEncryptServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        RSACipherOption rsaCipherOption = flowContext.checkInstanceData(RSACipherOption.class);
        InstanceCheck.newCheck().addNotNullCheck(rsaCipherOption.publicKey,"RSA算法公钥").check();
        if(null== rsaCipherOption.data||rsaCipherOption.data.isEmpty()){
            flowContext.broken("明文内容为空");
        }

        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, rsaCipherOption.publicKey);
        // 加密数据
        byte[] encryptedBytes = cipher.doFinal(rsaCipherOption.data.getBytes(StandardCharsets.UTF_8));
        // 使用Base64编码加密后的数据
        String encryptedText = Base64.getEncoder().encodeToString(encryptedBytes);
        flowContext.putReturnData("string",encryptedText);
    }

    @Override
    public String name() {
        return "RSA算法加密服务流程";
    }
}
