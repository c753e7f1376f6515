/*
 * Encrypts UTF-8 text with an RSA public key given as Base64 X.509 key bytes, using PKCS#1 v1.5
 * padding, and returns Base64 ciphertext.
 */
package com.welmetec.base.http.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    public static String encryptByPublicKey(String publicKeyString, String plainText) {
        try {
            // 将 Base64 编码的公钥字符串解码为字节数组
            byte[] publicKeyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);

            // 创建 X509EncodedKeySpec 对象
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

            // 使用 KeyFactory 生成公钥对象
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

            // 初始化 Cipher 对象
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            // One doFinal call means the UTF-8 input must fit one block: key bytes minus 11, e.g.
            // 245 bytes for a 2048-bit key.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // 加密明文字符串
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

            // 将加密后的字节数组进行 Base64 编码
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad key or too long input, returns null.
            return null;
        }
    }
}
