/*
 * Decrypts Base64 ciphertext with the private key from the RSACipherOption in the context, and
 * returns the UTF-8 text under "string". Only the private key is checked and used, while the
 * public key field is ignored.
 */
package cn.lanrolin.util.module.crypto.cipher.rsa.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.InstanceCheck;
import cn.lanrolin.util.module.crypto.cipher.rsa.domain.RSACipherOption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**RSA解密代码片段*/
public class RSADecryptServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        RSACipherOption rsaCipherOption = flowContext.checkInstanceData(RSACipherOption.class);
        InstanceCheck.newCheck().addNotNullCheck(rsaCipherOption.privateKey,"RSA算法私钥").check();
        if(null== rsaCipherOption.data||rsaCipherOption.data.isEmpty()){
            flowContext.broken("密文内容为空");
        }

        // Plain "RSA" takes the provider default padding, the same transformation
        // RSAEncryptServiceFlow requests, so text from it decrypts here.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, rsaCipherOption.privateKey);

        //解码Base64编码的密文
        byte[] encryptedBytes = Base64.getDecoder().decode(rsaCipherOption.data);
        //解密数据
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        // The bytes are read as UTF-8, matching the encoding used on encryption.
        String decryptedText = new String(decryptedBytes, StandardCharsets.UTF_8);
        flowContext.putReturnData("string",decryptedText);
    }

    @Override
    public String name() {
        return "RSA算法解密服务流程";
    }
}
