/*
 * Checks that text encrypted by an AESEncryptor decrypts back unchanged, and that decrypt gives
 * null for input it can't decrypt, including output of an encryptor built with a different second
 * argument.
 */
package com.dratedor.pay

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AESEncryptorTest {
    private val encryptor = AESEncryptor("0123456789abcdef", "fedcba9876543210")

    @Test
    fun encryptedPayloadDecryptsBackToItself() {
        val payload = """{"order":"c-1","money":"4.99"}"""
        val hex = encryptor.encrypt(payload)!!
        assertNotEquals(payload, hex)
        assertEquals(payload, encryptor.decrypt(hex))
    }

    @Test
    fun undecryptableInputGivesNull() {
        assertNull(encryptor.decrypt("00ff"))
        assertNull(AESEncryptor("0123456789abcdef", "another-key-1234").decrypt(encryptor.encrypt("x")!!))
    }
}
