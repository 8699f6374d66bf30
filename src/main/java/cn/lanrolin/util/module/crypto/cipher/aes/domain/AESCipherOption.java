/*
 * Plain holder for AES input: a Base64 key, optional mode, padding and IV, and the text to encrypt
 * or decrypt.
 */
package cn.lanrolin.util.module.crypto.cipher.aes.domain;

public class AESCipherOption {
    /**密钥,Base64编码*/
    public String secretKey;
    /**算法模式 ECB,CBC,CFB,OFB,CTR,GCM*/
    public String mode;
    /**填充方式 NoPadding,PKCS5Padding,PKCS7Padding,默认NoPadding*/
    public String padding = "NoPadding";
    /**初始向量,Base64编码,长度至少16字节,取前16字节*/
    public String iv;
    /**明文或密文*/
    public String data;
}
