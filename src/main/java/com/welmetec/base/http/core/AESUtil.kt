/*
 * Creates random 16-character strings for use as keys and IVs, and uses them for
 * AES/CBC/PKCS5Padding encryption whose ciphertext is carried as Base64. decrypt only reverses
 * encrypt when it is given the same key and IV strings.
 */
package com.welmetec.base.http.core

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtil {
    /**
     * Sixteen ASCII characters encode to 16 UTF-8 bytes, which is an AES-128 key length.
     */
    fun generateKey(): String {
        return getRandom(16)
    }

    fun generateIV(): String {
        return getRandom(16)
    }

    private fun getRandom(length: Int): String {
        val sb = StringBuilder()
        val random = SecureRandom()
        for (i in 0 until length) {
            // Each position is a letter or a digit with even odds. A letter adds 0 to 25 to 65 or
            // 97, so for example 65 + 2 gives 'C'.
            if (random.nextInt(2) % 2 == 0) {
                //字母
                val choice = if (random.nextInt(2) % 2 == 0) 65 else 97 //取大写还是小写
                sb.append((choice + random.nextInt(26)).toChar())
            } else {
                //数字
                sb.append(random.nextInt(10))
            }
        }
        return sb.toString()
    }

    fun encrypt(key: String, iv: String, content: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
        // NO_WRAP produces Base64 without line breaks.
        return Base64.encodeToString(
            cipher.doFinal(content.toByteArray(Charsets.UTF_8)),
            Base64.NO_WRAP
        )
    }

    fun decrypt(key: String, iv: String, encrypted: String): String {
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val siv = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        // A wrong key or IV, or altered ciphertext, normally makes doFinal throw a padding
        // exception, and nothing here catches it.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, siv)
        val original: ByteArray =
            cipher.doFinal(Base64.decode(encrypted.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
        return String(original, StandardCharsets.UTF_8)
    }
}
