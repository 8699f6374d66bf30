/*
 * Public holder for RSA keys and the text to encrypt or decrypt; each direction needs only one
 * key.
 */
package cn.lanrolin.util.module.crypto.cipher.rsa.domain;

import java.security.PrivateKey;
import java.security.PublicKey;

public class RSACipherOption {
    /**公钥*/
    public PublicKey publicKey;
    /**私钥*/
    public PrivateKey privateKey;
    /**明文或密文*/
    public String data;
}
