/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding, using the key and IV strings as their
 * UTF-8 bytes, and writes the ciphertext as lowercase hex. decrypt parses the hex and reverses the
 * cipher. Both print the stack trace and return null on any exception.
 */
package com.dratedor.pay

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESEncryptor(private val iv: String, private val key: String) {


    private val algorithm = "AES"
    private val transformation = "$algorithm/CBC/PKCS5Padding"

    fun encrypt(value: String): String? {
        return try {
            // The key must come to 16, 24 or 32 bytes and the IV to 16, or init throws and null is
            // returned.
            val secretKey: Key = SecretKeySpec(key.toByteArray(), algorithm)
            val cipher =
                Cipher.getInstance(transformation)
            val iv = IvParameterSpec(iv.toByteArray())
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
            val byteValue = value.toByteArray()
            val encryptedByte = cipher.doFinal(byteValue)
            parseByte2HexStr(encryptedByte)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun decrypt(value: String): String? {
        return try {
            // Empty input gives null bytes, so doFinal throws and null is returned.
            val byteValue = parseHexStr2Byte(value)
            val secretKey: Key = SecretKeySpec(key.toByteArray(), algorithm)
            val cipher =
                Cipher.getInstance(transformation)
            val iv = IvParameterSpec(iv.toByteArray())
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
            val decryptedByte = cipher.doFinal(byteValue)
            String(decryptedByte)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }


    private fun parseByte2HexStr(buf: ByteArray): String {
        val sb = StringBuilder()
        for (i in buf.indices) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff"; one-digit
            // values such as 10 ("a") are padded to "0a".
            var hex = Integer.toHexString(buf[i].toInt() and 0xFF)
            if (hex.length == 1) {
                hex = '0'.toString() + hex
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    private fun parseHexStr2Byte(hexStr: String): ByteArray? {
        var result: ByteArray? = null
        if (hexStr.isEmpty()) {
            return null
        } else {
            result = ByteArray(hexStr.length / 2)
            for (i in 0 until hexStr.length / 2) {
                // Each pair of characters is one byte, e.g. "3f" gives 3*16+15 = 63; a non-hex
                // character throws and an odd last character is dropped.
                val high = hexStr.substring(i * 2, i * 2 + 1).toInt(16)
                val low = hexStr.substring(i * 2 + 1, i * 2 + 2).toInt(16)
                result[i] = (high * 16 + low).toByte()
            }
        }
        return result
    }
}
