/*
 * Keeps one AES key per install: the Base64 form of the key is RSA-encrypted with a key-store key
 * pair and saved in the settings preferences under DscKey, so later calls decrypt it and return
 * the same bytes.
 */
package com.veltavo.tve.legacymigration.utility

import android.content.Context
import android.util.Base64
import com.google.common.base.Strings

object AesKeyManager {
    @JvmStatic
    fun getOrCreateKey(context: Context): ByteArray? {
        val rsaKeyStoreCipher = RsaKeyStoreCipher()

        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

        var keyBytes: ByteArray? = null

        val storedEncryptedKey = prefs?.getString("DscKey", null)

        // An absent or empty stored value means there is no key yet; any failure while reading a
        // stored key returns null instead of replacing that key.
        if (!Strings.isNullOrEmpty(storedEncryptedKey)) {
            try {
                val keyPair = rsaKeyStoreCipher.getOrCreateKeyPair(context)

                val privateKey = keyPair?.private

                val storedKey = rsaKeyStoreCipher.decrypt(storedEncryptedKey, privateKey)

                keyBytes = Base64.decode(storedKey, Base64.DEFAULT)
            } catch (ex: Exception) {
                return null
            }
        }

        if (keyBytes == null) {
            val aesCipher = AesHelper()

            val key = aesCipher.generateKey2()

            keyBytes = key?.encoded

            val encodedKey = Base64.encodeToString(keyBytes, Base64.DEFAULT)

            val keyPair = rsaKeyStoreCipher.getOrCreateKeyPair(context)

            val publicKey = keyPair?.public

            val encryptedString = rsaKeyStoreCipher.encrypt(encodedKey, publicKey)

            // apply writes in the background, so the returned bytes can be used before the write
            // finishes.
            val editor = prefs.edit()

            editor.putString("DscKey", encryptedString)

            editor.apply()
        }

        return keyBytes
    }
}
