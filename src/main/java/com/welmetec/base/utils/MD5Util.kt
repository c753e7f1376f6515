/*
 * Computes MD5 digests of strings and files and renders them as lowercase hex text. stringToMd5
 * chains convert into toString, so a digest that failed (null) comes out as an empty string. Every
 * method here is marked synchronized on the object, so calls from different threads run one at a
 * time.
 */
package com.welmetec.base.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okhttp3.internal.and

/**
 * MD5工具
 */
object MD5Util {

    @Synchronized
    fun convert(input: String): ByteArray? {
        try {
            val md = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8, so the same text gives the same digest
            // whatever the platform charset.
            md.update(input.toByteArray())
            return md.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 计算文件MD5值
     */
    @JvmStatic
    @Synchronized
    fun covert(file: File): ByteArray? {
        try {
            val fis = FileInputStream(file)
            val md5 = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(1024)
            var length = 0
            // Only the first length bytes are fed, since the final read may fill less than the
            // 1024-byte buffer; -1 marks end of file. use closes the file on a read error too.
            fis.use {
                while (fis.read(buffer).also { length = it } != -1) {
                    md5.update(buffer, 0, length)
                }
            }
            return md5.digest()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    @Synchronized
    fun toString(bytes: ByteArray?): String {
        bytes ?: return ""
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as ff instead
            // of a sign-extended value.
            val bt = b and 0xff
            // %02x pads to two digits, so 10 becomes 0a, and a 16-byte MD5 digest gives 32
            // characters.
            val str = String.format("%02x", bt)
            sb.append(str)
        }
        return sb.toString()
    }

    @Synchronized
    fun stringToMd5(input: String): String {
        return toString(convert(input))
    }
}
