/*
 * Validates the AESCipherOption held in the flow context, then builds a Cipher and a SecretKeySpec
 * from it. Both are stored as temporary instance data for the service flow that runs this check.
 * The key and data must be non-empty, and the decoded key must be 16, 24 or 32 bytes. Mode and
 * padding must come from fixed lists, and a given IV must decode to at least 16 bytes. The cipher
 * is left uninitialised, so the caller chooses the direction and IV.
 */
package cn.lanrolin.util.module.crypto.cipher.aes.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.InstanceCheck;
import cn.lanrolin.util.module.crypto.cipher.aes.domain.AESCipherOption;

import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**检查AES算法选项*/
public class CheckAESCipherOption implements BusinessFlow{

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        AESCipherOption aesCipherOption = flowContext.checkInstanceData(AESCipherOption.class);

        //检查数据是否正常
        InstanceCheck.newCheck()
                .addNotEmptyCheck(aesCipherOption.secretKey,"AES算法加密密钥")
                .addNotEmptyCheck(aesCipherOption.data,"AES算法明文")
                .check();
        // The key is decoded only after the checks above have run, so a missing key is reported
        // rather than failing inside the decoder.
        InstanceCheck.newCheck().addInValueCheck(Base64.getDecoder().decode(aesCipherOption.secretKey).length, Arrays.asList(16,24,32),"AES密钥长度").check();
        if(null!=aesCipherOption.mode){
            // Mode is compared upper-cased, so "cbc" passes this check, but the string used below
            // is the mode as given.
            InstanceCheck.newCheck().addInValueCheck(aesCipherOption.mode.toUpperCase(Locale.ROOT), Arrays.asList("ECB","CBC","CFB","OFB","CTR","GCM"),"AES算法模式").check();
        }
        if(null!=aesCipherOption.padding){
            // Padding is compared exactly as written, so "pkcs5padding" is rejected.
            InstanceCheck.newCheck().addInValueCheck(aesCipherOption.padding, Arrays.asList("NoPadding","PKCS5Padding","PKCS7Padding"),"AES算法模式").check();
        }
        if(null!=aesCipherOption.iv){
            int ivLength = Base64.getDecoder().decode(aesCipherOption.iv).length;
            // A longer IV is accepted; the service flows use only its first 16 bytes.
            if(ivLength<16){
                throw new IllegalArgumentException("AES算法初始向量长度必须大于16字节!当前向量长度:"+ivLength);
            }
        }

        //检查完毕,开始设置加密模式和填充模式
        String algorithm = null==aesCipherOption.mode?"AES":"AES/"+aesCipherOption.mode+"/"+aesCipherOption.padding;
        Cipher cipher = Cipher.getInstance(algorithm);
        // Here the key is Base64-decoded, unlike AESFlow, which uses the UTF-8 bytes of the key
        // string.
        SecretKeySpec keySpec = new SecretKeySpec(Base64.getDecoder().decode(aesCipherOption.secretKey), "AES");
        flowContext.putTemporaryInstanceData(cipher, Cipher.class);
        flowContext.putTemporaryInstanceData(keySpec,SecretKeySpec.class);
    }

    @Override
    public String name() {
        return "检查AES算法选项";
    }
}
