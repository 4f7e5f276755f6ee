/*
 * Wraps AES from the platform JCE: createCipher builds a cipher from raw key bytes, decrypt turns
 * Base64 text back into a UTF-8 string, and generateKey2 makes a fresh key whose encoded bytes
 * AesKeyManager stores. Failures come back as null instead of exceptions.
 */
package com.veltavo.tve.legacymigration.utility

import android.util.Base64
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AesHelper {
    fun decrypt(encryptedString: String?, keyBytes: ByteArray?): String? {
        // createCipher runs outside the try, so a null or empty key makes SecretKeySpec throw
        // IllegalArgumentException here.
        val cipher = createCipher(Cipher.DECRYPT_MODE, keyBytes) ?: return null

        return try {
            val encryptedBytes = Base64.decode(encryptedString, Base64.DEFAULT)

            val textBytes = cipher.doFinal(encryptedBytes)

            String(textBytes, 0, textBytes.size, charset("UTF-8"))
        } catch (ex: Exception) {
            null
        }
    }

    fun generateKey2(): SecretKey? {
        return try {
            val keyGen = KeyGenerator.getInstance("AES")

            keyGen.generateKey()
        } catch (ex: NoSuchAlgorithmException) {
            null
        }
    }

    fun createCipher(
        opMode: Int,
        keyBytes: ByteArray?,
    ): Cipher? {
        val cipher =
            try {
                Cipher.getInstance("AES")
            } catch (ex: Exception) {
                null
            }

        if (cipher != null) {
            // Only InvalidKeyException becomes null here; a cipher that can't be obtained also
            // yields null.
            try {
                cipher.init(opMode, SecretKeySpec(keyBytes, "AES"))
            } catch (ex: InvalidKeyException) {
                return null
            }
        }

        return cipher
    }
}
